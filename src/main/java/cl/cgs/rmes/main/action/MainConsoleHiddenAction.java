/*
 * Swing action that opens a new MainOutputDialog for the given window and MainSystem each time it
 * fires. Its label, command key and Ctrl+Shift+Alt+J accelerator come from getValue, not from the
 * action's stored value table.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.main.MainOutputDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Esta Clase muestra la consola Hidden
 */
public class MainConsoleHiddenAction extends AbstractAction {

    private Window window;
    private MainSystem context;
    public MainConsoleHiddenAction(Window window,MainSystem context) {
        this.window = window;
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainOutputDialog dialog = new MainOutputDialog(window,context );
        dialog.showMe();
    }

    @Override
    public Object getValue(String key) {
        // These three keys are answered here before the superclass is asked, so a putValue under
        // any of them never changes what getValue returns. The key must not be null, since equals
        // is called on it.
        if( key.equals(Action.NAME )) return Keys.get("Consola");
        if( key.equals(Action.ACTION_COMMAND_KEY)) return "main_console";
        if( key.equals(Action.ACCELERATOR_KEY)) return KeyStroke.getKeyStroke("control shift alt J");
        return super.getValue(key);
    }

   
}
