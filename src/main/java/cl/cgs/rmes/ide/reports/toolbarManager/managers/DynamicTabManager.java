package cl.cgs.rmes.ide.reports.toolbarManager.managers;

import cl.cgs.rmes.ide.reports.toolbarManager.IMenuButtonPropertyGetter;
import cl.cgs.rmes.ide.reports.toolbarManager.mapXml.DynamicTab;
import cl.cgs.rmes.ide.reports.toolbarManager.mapXml.DynamicToolbar;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class DynamicTabManager {

    /* Singleton */
    private static DynamicTabManager instance;

    /**
     * Constructor de la clase.
     */
    private DynamicTabManager() {
    }

    public static DynamicTabManager getInstance() {
        instance = (instance == null) ? new DynamicTabManager() : instance;
        return instance;
    }

    /**
     * Agrega un tab nuevo con sus toolbars
     * @param dynamicTab
     * @param tabbedPane
     * @param it
     */
    public void addTab(DynamicTab dynamicTab, JTabbedPane tabbedPane, IMenuButtonPropertyGetter it) {

        /* Se crea el panel para el nuevo tab */
        JPanel panel = new JPanel();
        // The tab id is kept as the panel name. DynamicConfigurationManager later uses it to find
        // this tab and update it instead of adding a new one.
        panel.setName(dynamicTab.getId());
        /* Se aniaden las toolbars al nuevo tab */
        for (DynamicToolbar dToolbar : dynamicTab.getDynamicToolbarCollection()) {
            DynamicToolbarManager.getInstance().addToolbar(dToolbar, panel, it);
        }
        /* El layout incluye las Toolbars en linea */
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        /* Se aniade al nuevo tab */
        tabbedPane.add(panel);
        /* Se aplica el titulo configurado*/
        int index = tabbedPane.getComponentZOrder(panel);
        // The index is taken from the z-order right after add. This is treated as the tab's
        // position, so the title goes to the new tab.
        tabbedPane.setTitleAt(index, dynamicTab.getName());

    }

    /**
     * Actualiza configuracion tab pre-existente
     * @param dynamicTab
     * @param panel
     * @param it
     */
    public void upadateTab(DynamicTab dynamicTab, JPanel panel, IMenuButtonPropertyGetter it) {
        /* Se agregan o actualizan las toolbars del tab */
        for (DynamicToolbar dToolbar : dynamicTab.getDynamicToolbarCollection()) {
            // Toolbars are merged by id. Toolbars that exist but are missing from the
            // configuration are left as they are.
            DynamicToolbarManager.getInstance().addOrUpdateToolbar(dToolbar, panel, it);
        }

    }
}
