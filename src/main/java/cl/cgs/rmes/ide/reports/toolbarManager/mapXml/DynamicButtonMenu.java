package cl.cgs.rmes.ide.reports.toolbarManager.mapXml;

import cl.cgs.rmes.ide.reports.toolbarManager.IActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;

import org.w3c.dom.Element;

/**
 * Boton de menu de una barra: su id, la clase que da su nombre e icono (menuProperty) y las
 * acciones de su menu, una por cada elemento action.
 */
public class DynamicButtonMenu {

    private final String id;
    private final String menuProperty;
    private final List<Action> actions = new ArrayList<Action>();

    public DynamicButtonMenu(Element buttonMenu, IActionFactory actionFactory) {
        this.id = DynamicConfiguration.getValue(buttonMenu, "id");
        this.menuProperty = DynamicConfiguration.getValue(buttonMenu, "menuProperty");
        // All action children count, in document order and with name case ignored. An action
        // attribute on the menuButton element itself is not read here.
        for (Element action : DynamicConfiguration.getChildElements(buttonMenu, "action")) {
            Action created = actionFactory.getAction(action.getTextContent().trim());
            // Null results from the factory are skipped, so the menu holds only created actions
            // and may end up empty.
            if (created != null) {
                actions.add(created);
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getMenuProperty() {
        return menuProperty;
    }

    public Collection<Action> getActions() {
        return actions;
    }
}
