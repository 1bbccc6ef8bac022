/*
 * Swing action that opens a new MainOutputDialog for the given window and context each time it
 * fires.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.main.MainOutputDialog;
import cl.cgs.rmes.main.MainSystem;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class MainHiddenConsoleAction extends AbstractAction {

    private Window window;
    private MainSystem context;

    public MainHiddenConsoleAction(Window window, MainSystem context) {
        this.window = window;
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        MainOutputDialog dialog = new MainOutputDialog(window, context);
        dialog.showMe();
    }

    /**
     * Name, command key and the control shift alt J accelerator are returned on every lookup, so
     * values stored under these three keys are never seen. Other keys fall back to AbstractAction.
     */
    @Override
    public Object getValue(String key) {
        if (key.equals(Action.NAME)) {
            return "Consola";
        } else if (key.equals(Action.ACTION_COMMAND_KEY)) {
            return "main_console";
        } else if (key.equals(Action.ACCELERATOR_KEY)) {
            return KeyStroke.getKeyStroke("control shift alt J");
        }
        return super.getValue(key);
    }
}
