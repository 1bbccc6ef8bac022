/*
 * Selects all text in the given text pane, and reports the localized "Seleccionar_todo" string as
 * its name and both descriptions.
 */
package cl.cgs.rmes.utilities.components.exception;

import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextPane;

public class ExceptionSelectAllAction extends AbstractAction {
  private JTextPane tp;

  public ExceptionSelectAllAction(JTextPane tp) {
    this.tp = tp;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    this.tp.selectAll();
  }
  
  @Override
  public Object getValue(String key) {
    // Any other key falls through to the values stored with putValue.
    if (key.compareTo(NAME)==0) {
      return Utilities.getString("Seleccionar_todo");
    } else if (key.compareTo(SHORT_DESCRIPTION)==0) {
      return Utilities.getString("Seleccionar_todo");
    } else if (key.compareTo(LONG_DESCRIPTION)==0) {
      return Utilities.getString("Seleccionar_todo");
    }
    return super.getValue(key);
  }
}
