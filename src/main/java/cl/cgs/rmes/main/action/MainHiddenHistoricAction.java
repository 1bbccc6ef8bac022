/*
 * Action that opens a historic debug dialog for the chain of the currently active workspace, or
 * shows a warning when no workspace is active. Like the console action, it reports its name,
 * command key and Ctrl+Shift+Alt+H accelerator through an overridden getValue.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.MainHiddenHistoricDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class MainHiddenHistoricAction extends AbstractAction {

    private Window window;

    private MainSystem ms;

    public MainHiddenHistoricAction(Window window, MainSystem ms) {
        this.window = window;
        this.ms = ms;
    }

    public void actionPerformed(ActionEvent e) {
        // The workspace is looked up on each trigger rather than at construction, so the dialog
        // always follows whichever workspace is active at that moment.
        Workspace ws = ms.getActiveWorkspace();

        if (ws != null) {
            MainHiddenHistoricDialog dialog = new MainHiddenHistoricDialog(window, ws.getChain());
            dialog.showMe();
        } else {
            // With no active workspace, a warning is shown on the parent window and no dialog
            // opens.
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
        }
    }

    /**
     * @return Returns the action's attribute values.
     */
    @Override
    public Object getValue(String key) {
        // Keys other than these three are answered by the values stored in AbstractAction.
        if (key.equals(Action.NAME))
            return "Debug Historico";
        else if (key.equals(Action.ACTION_COMMAND_KEY))
            return "main_historic";
        else if (key.equals(Action.ACCELERATOR_KEY))
            return KeyStroke.getKeyStroke("control shift alt H");
        else
            return super.getValue(key);
    }
}
