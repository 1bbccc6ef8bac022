/*
 * Builds one toolbar tab from its DOM element, resolving its id and title with fallbacks and
 * collecting a DynamicToolbar for each element child of every toolbars child.
 */
package cl.cgs.rmes.ide.reports.toolbarManager.mapXml;

import cl.cgs.rmes.ide.reports.toolbarManager.IActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Tab de la barra de herramientas: su id (para unir tabs de varios plugins), su titulo y sus
 * barras.
 */
public class DynamicTab {

    private final String id;
    private final String name;
    private final List<DynamicToolbar> dynamicToolbarCollection = new ArrayList<DynamicToolbar>();

    public DynamicTab(Element tab, IActionFactory actionFactory) {
        String tabId = DynamicConfiguration.getValue(tab, "id");
        String tabName = DynamicConfiguration.getValue(tab, "name");
        // With no id attribute or child, the tag name becomes the id, so getId never returns null;
        // the name then falls back to that id.
        this.id = tabId != null ? tabId : tab.getNodeName();
        this.name = tabName != null ? tabName : this.id;
        for (Element toolbars : DynamicConfiguration.getChildElements(tab, "toolbars")) {
            // Every element child of toolbars is taken as a toolbar, whatever its tag name.
            for (Element toolbar : DynamicConfiguration.getChildElements(toolbars)) {
                dynamicToolbarCollection.add(new DynamicToolbar(toolbar, actionFactory));
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Collection<DynamicToolbar> getDynamicToolbarCollection() {
        return dynamicToolbarCollection;
    }
}
