/*
 * Swing action that opens the historic debug dialog for the active workspace's chain, or warns
 * when no workspace is active.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class MainHiddenHistoricAction extends AbstractAction {

    private Window window;
    private ModuleContext ms;

    public MainHiddenHistoricAction(Window window, ModuleContext ms) {
        this.window = window;
        this.ms = ms;
    }

    public void actionPerformed(ActionEvent e) {
        // The workspace is read when the action fires, so it follows whichever workspace is active
        // at that moment.
        Workspace ws = ms.getActiveWorkspace();
        if (ws != null) {
        	MainHiddenHistoricDialog dialog = new MainHiddenHistoricDialog(window, ws.getChain());
            dialog.showMe();
        } else {
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
        }
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.NAME)) {
            return "Debug Propagacion Historica";
        } else if (key.equals(Action.ACTION_COMMAND_KEY)) {
            return "main_historic";
        }
        return super.getValue(key);
    }
}
