/*
 * Builds one toolbar from its DOM element: the id falls back to the tag name, and each buttons
 * child is scanned for button and menuButton elements. These become DynamicButton and
 * DynamicButtonMenu entries, kept in document order within each kind.
 */
package cl.cgs.rmes.ide.reports.toolbarManager.mapXml;

import cl.cgs.rmes.ide.reports.toolbarManager.IActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Barra de un tab: su id (para unir barras de varios plugins), sus botones simples y sus botones
 * de menu.
 */
public class DynamicToolbar {

    private final String id;
    private final List<DynamicButton> dynamicButtons = new ArrayList<DynamicButton>();
    private final List<DynamicButtonMenu> dynamicButtonsMenu = new ArrayList<DynamicButtonMenu>();

    public DynamicToolbar(Element toolbar, IActionFactory actionFactory) {
        String toolbarId = DynamicConfiguration.getValue(toolbar, "id");
        // A missing id becomes the element's tag name, so getId never returns null.
        this.id = toolbarId != null ? toolbarId : toolbar.getNodeName();
        for (Element buttons : DynamicConfiguration.getChildElements(toolbar, "buttons")) {
            for (Element button : DynamicConfiguration.getChildElements(buttons)) {
                // Tag names are compared ignoring case, so MENUBUTTON also matches; elements with
                // any other tag are skipped.
                if (button.getNodeName().equalsIgnoreCase("button")) {
                    dynamicButtons.add(new DynamicButton(button, actionFactory));
                } else if (button.getNodeName().equalsIgnoreCase("menuButton")) {
                    dynamicButtonsMenu.add(new DynamicButtonMenu(button, actionFactory));
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public Collection<DynamicButton> getDynamicButtons() {
        return dynamicButtons;
    }

    public Collection<DynamicButtonMenu> getDynamicButtonsMenu() {
        return dynamicButtonsMenu;
    }
}
