/*
 * Menu action that opens the reports frame for the active workspace together with the registered
 * plugins, and warns when no workspace is open or the plugins cannot be loaded.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Invocación a la interfaz de reportes
 */
public class MainHiddenReportsAction extends AbstractAction {

    private MainForm mf;
    private MainSystem context;

    public MainHiddenReportsAction(MainForm mf, MainSystem context) {
        this.mf = mf;
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // Reads the workspace through the MainSystem singleton; the plugin list and the
            // workspace are both passed to the reports context before the frame is shown.
            final Workspace ws = MainSystem.getInstance().getActiveWorkspace();
            if (ws != null) {
                final List<Plugin> plugins = PluginCentral.getInstance().getRegisteredPlugins();
                final MainReportsContext rcontext = new MainReportsContext(ws, plugins);
                final MainReportsFrame frame = new MainReportsFrame(rcontext);
                frame.showMe();
            } else {
                Utilities.showWarn(mf, Keys.Sin_espacio_de_trabajo);
            }
        } catch (PluginException ex) {
            Utilities.showWarn(mf, "Plugins no cargados");
        }
    }

    /**
     * The name is looked up through Keys on each call; the command key and the Ctrl+Shift+Alt+N
     * accelerator are fixed, and all other keys fall back to the stored values.
     */
    @Override
    public Object getValue(String key) {
        if (key.equals(NAME)) {
            return Keys.get("Reportes");
        }
        if (key.equals(ACTION_COMMAND_KEY)) {
            return "main_reports";
        }
        if (key.equals(ACCELERATOR_KEY)) {
            return KeyStroke.getKeyStroke("control shift alt N");
        }
        return super.getValue(key);
    }
}
