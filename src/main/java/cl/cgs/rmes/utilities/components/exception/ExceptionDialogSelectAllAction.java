/*
 * Swing action that selects all text in the pane given at construction. Its name and descriptions
 * come from Utilities.getString on every lookup.
 */
package cl.cgs.rmes.utilities.components.exception;

import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextPane;

public class ExceptionDialogSelectAllAction extends AbstractAction {

    private JTextPane tp;

    public ExceptionDialogSelectAllAction(JTextPane tp) {
        this.tp = tp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        tp.selectAll();
    }

    @Override
    public Object getValue(String key) {
        // All three text keys share one label. Other keys, such as icons or accelerators, resolve
        // through the values AbstractAction stores.
        if (key.compareTo(Action.NAME) == 0) {
            return Utilities.getString("Seleccionar_todo");
        } else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
            return Utilities.getString("Seleccionar_todo");
        } else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
            return Utilities.getString("Seleccionar_todo");
        }
        return super.getValue(key);
    }

}
