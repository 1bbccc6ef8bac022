/*
 * Swing action that copies the text currently selected in a given text pane to the system
 * clipboard. Its labels are looked up on every query instead of being stored in the action's
 * property table.
 */
package cl.cgs.rmes.utilities.components.exception;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextPane;

public class ExceptionDialogCopyAction extends AbstractAction {

    private JTextPane tp;

    public ExceptionDialogCopyAction(JTextPane tp) {
        this.tp = tp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection is read when the action fires, not when the action is built, so it matches
        // whatever the user has highlighted at that moment.
        StringSelection ss = new StringSelection(tp.getSelectedText());
        cb.setContents(ss, ss);
    }

    @Override
    public Object getValue(String key) {
        // NAME, SHORT_DESCRIPTION and LONG_DESCRIPTION all map to one key. Any other key falls
        // through to AbstractAction's own table.
        if (key.compareTo(Action.NAME) == 0) {
            return Utilities.getString("Copiar");
        } else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
            return Utilities.getString("Copiar");
        } else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
            return Utilities.getString("Copiar");
        }
        return super.getValue(key);
    }

}
