package cl.cgs.rmesdata.gui;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContextImpl;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.module.RMDSuiteContext;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

import javax.swing.JPanel;

/**
 * Ventana de RMESData en la suite: arma el panel principal de datos sobre la cadena del espacio de
 * trabajo; la suite muestra su barra de menu y su panel en su propia ventana.
 */
public class RMDSuiteMainFrame extends javax.swing.JFrame {

    private final RMDMainPanel mainPanel;

    /**
     * The data of RMESData are loaded from the chain of the workspace, with the suite's main form
     * as plug-in context.
     *
     * @param context contexto del modulo
     * @param ws espacio de trabajo activo
     * @param suiteContext contexto de la suite
     */
    public RMDSuiteMainFrame(RMDSuiteContext context, Workspace ws, SuiteContext suiteContext) {
        // The manager gets its class loader and plug-in context before init, so both are in place
        // when it reads the workspace chain.
        RMDDataManager manager = RMDDataManager.getInstance(true);
        manager.setClassLoader(getClass().getClassLoader());
        manager.setContext(new PluginContextImpl(suiteContext.getMf()));
        manager.init(ws.getChain());
        // The panel is built after init, from the same chain the manager was loaded from.
        mainPanel = new RMDMainPanel(ws.getChain());
        setTitle(Keys.get("RMESdata"));
        getContentPane().add(mainPanel);
    }

    /**
     * @return el panel principal, que tambien entrega la barra de menu
     */
    public RMDMainPanel getMainPanelModel() {
        return mainPanel;
    }

    /**
     * Returns the same panel as getMainPanelModel, typed as a plain JPanel.
     */
    public JPanel getMainPanel() {
        return mainPanel;
    }
}
