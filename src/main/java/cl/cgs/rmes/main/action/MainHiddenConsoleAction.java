/*
 * Action that opens the output dialog for the given MainSystem each time it is triggered. It
 * supplies its name, command key and accelerator by overriding getValue rather than storing them
 * with putValue.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.main.MainOutputDialog;
import cl.cgs.rmes.main.MainSystem;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class MainHiddenConsoleAction extends AbstractAction {

    private Window window;

    private MainSystem context;

    public MainHiddenConsoleAction(Window window, MainSystem context) {
        this.window = window;
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        // A new dialog is created on every trigger; nothing is reused between calls.
        MainOutputDialog dialog = new MainOutputDialog(window, context);
        dialog.showMe();
    }

    /**
     * @return Returns the action's attribute values.
     */
    @Override
    public Object getValue(String key) {
        // Only these three keys get fixed values; every other key falls through to the values
        // stored in AbstractAction.
        if (key.equals(Action.NAME))
            return "Consola";
        else if (key.equals(Action.ACTION_COMMAND_KEY))
            return "main_console";
        else if (key.equals(Action.ACCELERATOR_KEY))
            return KeyStroke.getKeyStroke("control shift alt J");
        else
            return super.getValue(key);
    }
}
