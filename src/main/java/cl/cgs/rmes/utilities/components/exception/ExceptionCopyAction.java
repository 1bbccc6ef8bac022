/*
 * Copies the text currently selected in the given text pane to the system clipboard, and reports
 * the localized "Copiar" string as its name and both descriptions.
 */
package cl.cgs.rmes.utilities.components.exception;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextPane;

@SuppressWarnings("serial")
public class ExceptionCopyAction extends AbstractAction {
  private JTextPane tp;

  public ExceptionCopyAction(JTextPane tp) {
    this.tp = tp;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
    StringSelection ss = new StringSelection(this.tp.getSelectedText());
    // The StringSelection is passed as both contents and owner, so it is the object told when the
    // clipboard contents are replaced.
    cb.setContents(ss, ss);
  }
  
  @Override
  public Object getValue(String key) {
    // compareTo returning 0 means the strings are equal; a null key throws a NullPointerException.
    if (key.compareTo(NAME)==0) {
      return Utilities.getString("Copiar");
    } else if (key.compareTo(SHORT_DESCRIPTION)==0) {
      return Utilities.getString("Copiar");
    } else if (key.compareTo(LONG_DESCRIPTION)==0) {
      return Utilities.getString("Copiar");
    }
    return super.getValue(key);
  }

}
