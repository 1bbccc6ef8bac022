/*
 * Swing action that selects all text in the given text pane; the exception dialog puts it in its
 * stack-trace popup. NAME, SHORT_DESCRIPTION and LONG_DESCRIPTION all return the localized
 * "Seleccionar_todo" string, fetched anew on each request; other keys use the stored action
 * values.
 */
package cl.cgs.rmes.utilities.exception;

import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextPane;

public class ExceptionSelectAllAction extends AbstractAction {

    private JTextPane tp;

    public ExceptionSelectAllAction(JTextPane tp) {
        this.tp = tp;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        tp.selectAll();
    }

    /**
     * {@inheritDoc}
     */
    public Object getValue(String key) {
        if (key.compareTo(NAME) == 0)
            return Utilities.getString("Seleccionar_todo");
        else if (key.compareTo(SHORT_DESCRIPTION) == 0)
            return Utilities.getString("Seleccionar_todo");
        else if (key.compareTo(LONG_DESCRIPTION) == 0)
            return Utilities.getString("Seleccionar_todo");
        else
            return super.getValue(key);
    }
}
