/*
 * Opens the list administration dialog for the active workspace. Its menu label, command string
 * "main_lists" and Ctrl+Shift+L accelerator are answered on demand by getValue rather than stored.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.listReportSelector.ide.ListAdminDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class MainListsAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent ev) {

        Workspace ws = MainSystem.getInstance().getActiveWorkspace();

        // With no active workspace the action does nothing and shows no message.
        if (ws != null) {
            ListAdminDialog dialog = new ListAdminDialog(
                    MainSystem.getInstance().getMainForm(), ws);
            dialog.showMe();
        }
    }

    @Override
    public Object getValue(String key) {
        // Each read resolves the localized name through Keys again; keys not handled here fall
        // back to values stored with putValue.
        if (key.equals(Action.NAME)) {
            return Keys.get("Administrador_de_Listas");
        }
        if (key.equals(Action.ACTION_COMMAND_KEY)) {
            return "main_lists";
        }
        if (key.equals(Action.ACCELERATOR_KEY)) {
            return KeyStroke.getKeyStroke("control shift L");
        }

        return super.getValue(key);
    }
}
