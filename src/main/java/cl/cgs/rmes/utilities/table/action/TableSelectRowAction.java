/*
 * Swing action that sets the table's column selection to span every column, from 0 to the last
 * index, without touching the row selection.
 */
package cl.cgs.rmes.utilities.table.action;

import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class TableSelectRowAction extends AbstractAction {

	private JTable table;
	
	public TableSelectRowAction(JTable table) {
		this.table = table;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// A table with no columns is skipped, because the interval would run from 0 to -1.
		if (table.getColumnCount() > 0) {
			table.setColumnSelectionInterval(0, table.getColumnCount()-1);
		}
	}

	/**
	 * Computed on each lookup: name and both descriptions use the localized Seleccionar_Fila text
	 * and the accelerator is Ctrl+R. Other keys, the command key among them, fall back to
	 * AbstractAction.
	 */
	@Override
	public Object getValue(String key) {
		if (key.compareTo(Action.NAME)==0) {
        	return Utilities.getString("Seleccionar_Fila");
        } else if (key.compareTo(Action.SHORT_DESCRIPTION)==0) {
      	  return Utilities.getString("Seleccionar_Fila");
        } else if (key.compareTo(Action.LONG_DESCRIPTION)==0) {
      	  return Utilities.getString("Seleccionar_Fila");
        } else if (key.compareTo(Action.ACCELERATOR_KEY)==0) {
      	  return KeyStroke.getKeyStroke("ctrl R");
        }
        return super.getValue(key);
	}
	
}
