/*
 * Opens the historical-reports frame for the active workspace and hands it every plugin registered
 * in PluginCentral through a MainReportsContext. With no active workspace it only shows a warning.
 * A PluginException while listing plugins also gives a warning, and the frame is not opened. The
 * menu name, command and accelerator come from the getValue override.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.main.action.MainReportsContext;
import cl.cgs.rmes.main.action.MainReportsFrame;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Comportamiento para el sub-sistema de reportes e informes
 * (Datos historicos)
 */
public class MainHiddenReportsAction extends AbstractAction {
    private Window window;
    private ModuleContext context; 

    public MainHiddenReportsAction(Window window, ModuleContext context) {
        this.window = window;
        this.context = context;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // Read on every call, so the frame is built for the workspace active at click time.
            Workspace ws = context.getActiveWorkspace();
            if (ws != null) {
                // The plugin list is fetched from the singleton on each call, not cached in this
                // action.
                List<Plugin> plugins = PluginCentral.getInstance().getRegisteredPlugins();
                MainReportsContext rcontext = new MainReportsContext(ws, plugins);
                MainReportsFrame frame = new MainReportsFrame(rcontext);
                frame.showMe();
            } else {
                Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
            }
        } catch (PluginException ex) {
            Utilities.showWarn(window, "Plugins no cargados");
        }
    }
    
    @Override
    public Object getValue(String key) {
        if (key.equals(AbstractAction.NAME)) {
            return Keys.get("Reportes Historicos");
        } else if (key.equals(AbstractAction.ACTION_COMMAND_KEY)) {
            return "main_reports";
        } else if (key.equals(AbstractAction.ACCELERATOR_KEY)) {
            return KeyStroke.getKeyStroke("control shift alt N");
        } else {
            // Keys other than the three above fall back to whatever was stored with putValue.
            return super.getValue(key); 
        }
    }
}
