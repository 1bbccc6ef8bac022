/*
 * Swing action that opens MainHistoricHiddenDialog on the chain of the MainSystem's active
 * workspace. getValue supplies the label, the command key and the Ctrl+Shift+Alt+H accelerator.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.MainHistoricHiddenDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Esta clase es el comando para invocar el Historic ( Ver Main )
 */
public class MainHistoricHiddenAction extends AbstractAction {

    private Window window;
    private MainSystem ms;

    public MainHistoricHiddenAction(Window window,MainSystem ms) {
        this.window = window;
        this.ms = ms;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The workspace is looked up when the action fires, so the dialog shows the chain of
        // whichever workspace is active at that moment.
        Workspace ws = ms.getActiveWorkspace();
        // With no active workspace the action does nothing: no dialog opens and no message is
        // shown.
        if( ws != null ){
            MainHistoricHiddenDialog dialog = new MainHistoricHiddenDialog(window, ws.getChain());
            dialog.showMe();
        }
        
    }

    @Override
    public Object getValue(String key) {
        // Values for these keys come only from here, so putValue on them has no effect on what
        // getValue returns.
        if( key.equals(Action.NAME )) return Keys.get("Debug Historico");
        if( key.equals(Action.ACTION_COMMAND_KEY)) return "main_historic";
        if( key.equals(Action.ACCELERATOR_KEY)) return KeyStroke.getKeyStroke("control shift alt H");
        return super.getValue(key);
    }


}
