/*
 * Swing action that opens a reports frame for the active workspace. The frame is built from a
 * MainReportsContext that holds that workspace and the plugins registered in PluginCentral. With
 * no active workspace, or when a PluginException is thrown, it shows a warning over the MainForm
 * instead. getValue supplies the label, the command key and the Ctrl+Shift+Alt+N accelerator.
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
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Esta Clase comando Hidden para abrir pantalla de reportes con
 * plugins rmes
 */
public class MainReportsHiddenAction extends AbstractAction {

    private MainForm mf;
    private MainSystem context;

    public MainReportsHiddenAction(MainForm mf,MainSystem context) {
        this.mf = mf;
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // The workspace comes from the MainSystem singleton, not from the context passed to
            // the constructor.
            Workspace ws = MainSystem.getInstance().getActiveWorkspace();
            if( ws != null){
                //creamos el context para el plugin IDE
                List<Plugin> plugins = PluginCentral.getInstance().getRegisteredPlugins();
                // The context bundles the workspace with the full list of registered plugins, and
                // the frame is built from that context alone.
                MainReportsContext rcontext = new MainReportsContext(ws,plugins);
                //creamos el frame principal con el IDE
                MainReportsFrame frame = new MainReportsFrame(rcontext);
                //mostramos
                frame.showMe();
            }else{
                // With no active workspace only this warning appears and no frame is created.
                Utilities.showWarn(mf, Keys.Sin_espacio_de_trabajo);
            }
        } catch (PluginException ex) {
            // Any PluginException thrown in the block above ends in this fixed warning. The
            // exception's own message is not shown or logged.
            Utilities.showWarn(mf, "Plugins no cargados");
        }

    }

    @Override
    public Object getValue(String key) {
        if( key.equals(Action.NAME )) return Keys.get("Reportes");
        if( key.equals(Action.ACTION_COMMAND_KEY)) return "main_reports";
        if( key.equals(Action.ACCELERATOR_KEY)) return KeyStroke.getKeyStroke("control shift alt N");
        return super.getValue(key);
    }


}
