/*
 * Swing action that copies the current selection of the given text pane to the system clipboard,
 * with the StringSelection also registered as clipboard owner. Its name and both descriptions are
 * the localized "Copiar" string, looked up on each getValue call; other keys fall back to the
 * action's stored values.
 */
package cl.cgs.rmes.utilities.exception;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextPane;

public class ExceptionCopyAction extends AbstractAction {

    private JTextPane tp;

    public ExceptionCopyAction(JTextPane tp) {
        this.tp = tp;
    }


    public void actionPerformed(ActionEvent e) {
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection ss = new StringSelection(tp.getSelectedText());
        cb.setContents(ss, ss);
    }

    public Object getValue(String key) {
        if (key.compareTo(NAME) == 0)
            return Utilities.getString("Copiar");
        else if (key.compareTo(SHORT_DESCRIPTION) == 0)
            return Utilities.getString("Copiar");
        else if (key.compareTo(LONG_DESCRIPTION) == 0)
            return Utilities.getString("Copiar");
        else
            return super.getValue(key);
    }
}
