package cl.cgs.critialfailuremode.plugin;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.CfmMainDialog;
import cl.cgs.critialfailuremode.gui.CfmMainPanel;
import cl.cgs.critialfailuremode.gui.menu.CfmMenuBar;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.SimplePluginAction;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * Plugin de modos de falla criticos (ACR): abre el modulo sobre la cadena del espacio de trabajo
 * elegido. Los planes de accion de cada equipo quedan en sus datos de plug-in (clave
 * mes.criticalfailuremode) y se guardan con el espacio de trabajo.
 */
public class CriticalFailureModePlugin extends CalculatorPlugin {

    /**
     * Shared with the manager, so the plugin and the data it keeps use one key.
     */
    public static final String KEY = CriticalFailureManager.KEY;

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Utilities.getString("Modos_de_Falla_Criticos");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    private AcrGuiContext createContext(Chain chain, Workspace ws) {
        // Each call builds a new manager, so every dialog or report panel works on a context of
        // its own.
        return new AcrGuiContext(new CriticalFailureManager(chain, getClassLoader()), ws);
    }

    /**
     * Pantalla principal con su barra de menu, para el marco de reportes.
     */
    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        // This path has no workspace, so the context is built with null for it.
        return createPanel(window, chain, null);
    }

    private JPanel createPanel(Window window, Chain chain, Workspace ws) {
        AcrGuiContext context = createContext(chain, ws);
        // The window is set on the context before the panel is built from that context.
        context.setDirectParent(window);
        CfmMainPanel mainPanel = new CfmMainPanel(context);
        JPanel panel = new JPanel(new BorderLayout());
        // The menu bar is built around the main panel, so the panel has to exist first.
        panel.add(new CfmMenuBar(mainPanel), BorderLayout.NORTH);
        panel.add(mainPanel, BorderLayout.CENTER);
        return panel;
    }

    @Override
    public Action getMenuAction(PluginContext ctx) {
        return new OpenAction(ctx);
    }

    @Override
    public Action getToolbarAction(PluginContext ctx) {
        return new OpenAction(ctx);
    }

    @Override
    public Action getReportAction(PluginContext ctx) {
        return new ReportAction(ctx);
    }

    /**
     * Abre el modulo en su ventana.
     */
    private class OpenAction extends SimplePluginAction {

        private final PluginContext context;

        OpenAction(PluginContext context) {
            super(getName(), null, getDescription());
            this.context = context;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Window window = context.getMainForm();
            Workspace ws = context.getSelectedWorkspace();
            // Nothing opens without a selected workspace. The user only sees a warning.
            if (ws == null) {
                Utilities.showWarn(window, Keys.Debe_seleccionar_un_espacio_de_trabajo);
                return;
            }
            new CfmMainDialog(window, createContext(ws.getChain(), ws)).showMe();
        }
    }

    /**
     * Entrega la pantalla del modulo al marco de reportes.
     */
    private class ReportAction extends SimplePluginAction {

        private final PluginContext context;

        ReportAction(PluginContext context) {
            super(getName(), null, getDescription());
            this.context = context;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Window window = context.getMainForm();
            Workspace ws = context.getSelectedWorkspace();
            if (ws == null) {
                Utilities.showWarn(window, Keys.Debe_seleccionar_un_espacio_de_trabajo);
                return;
            }
            // A new panel is built on each action and sent as the new value of a change named by
            // the plugin key, with null as the old value.
            firePropertyChange(getKey(), null, createPanel(window, ws.getChain(), ws));
        }
    }
}
