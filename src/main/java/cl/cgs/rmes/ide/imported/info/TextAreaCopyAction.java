/*
 * Swing action that copies the current selection of a text area to the system clipboard. Its name,
 * descriptions and Ctrl+C accelerator are not stored with putValue but answered by overriding
 * getValue. Menus that read these keys therefore get the localized "Copiar" text on each lookup.
 */
package cl.cgs.rmes.ide.imported.info;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * AbstractAction para copiar el texto seleccionado de un area de texto.
 * 
 */
public class TextAreaCopyAction extends AbstractAction {

    private JTextArea textArea;

    public TextAreaCopyAction(JTextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        String selectedText = textArea.getSelectedText();
        StringSelection ss = new StringSelection(selectedText);
        // The same StringSelection serves as both the clipboard contents and its ownership
        // callback.
        cb.setContents(ss, ss);
    }

    @Override
    public Object getValue(String key) {
        // The compared strings are the values of Action.NAME, SHORT_DESCRIPTION, LONG_DESCRIPTION
        // and ACCELERATOR_KEY.
        if (key.compareTo("Name") == 0) {
            return Utilities.getString("Copiar");
        }

        if (key.compareTo("ShortDescription") == 0) {
            return Utilities.getString("Copiar");
        }

        if (key.compareTo("LongDescription") == 0) {
            return Utilities.getString("Copiar");
        }

        if (key.compareTo("AcceleratorKey") == 0) {
            return KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK);
        }

        // Any other key falls back to the values stored in AbstractAction.
        return super.getValue(key);
    }
}
