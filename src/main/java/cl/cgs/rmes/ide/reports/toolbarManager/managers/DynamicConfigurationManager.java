package cl.cgs.rmes.ide.reports.toolbarManager.managers;

import cl.cgs.rmes.ide.reports.toolbarManager.IMenuButtonPropertyGetter;
import cl.cgs.rmes.ide.reports.toolbarManager.mapXml.DynamicConfiguration;
import cl.cgs.rmes.ide.reports.toolbarManager.mapXml.DynamicTab;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class DynamicConfigurationManager {

    /* Singleton */
    private static DynamicConfigurationManager instance;

    /**
     * Constructor de la clase.
     */
    private DynamicConfigurationManager() {
    }

    public static DynamicConfigurationManager getInstance() {
        instance = (instance == null) ? new DynamicConfigurationManager() : instance;
        return instance;
    }

    /**
     * Agrega la configuracion a la estructura de tabs correspondiente
     * @param dynamicConfiguration
     * @param tabbedPane
     * @param it
     */
    public void addConfiguration(DynamicConfiguration dynamicConfiguration, JTabbedPane tabbedPane, IMenuButtonPropertyGetter it) {

        tabs:
        for (DynamicTab dynamicTab : dynamicConfiguration.getDynamicTabCollection()) {

            /* Comprobar si existe el tab */
            for (int i = 0; i < tabbedPane.getComponentCount(); i++) {
                // Every tab component is assumed to be a JPanel. Any other component throws
                // ClassCastException.
                JPanel panel = (JPanel) tabbedPane.getComponent(i);
                // Only tabs with a name can match. The match ignores case, and the first tab that
                // matches is updated.
                if (panel.getName() != null &&
                        dynamicTab.getId().equalsIgnoreCase(panel.getName())) {
                    DynamicTabManager.getInstance().upadateTab(dynamicTab, panel, it);
                    // Goes on to the next configured tab so that a tab that already exists is not
                    // added again.
                    continue tabs;
                }
            }
            /* Si llega a este punto es un tab nuevo */
            DynamicTabManager.getInstance().addTab(dynamicTab, tabbedPane, it);

        }
    }
}
