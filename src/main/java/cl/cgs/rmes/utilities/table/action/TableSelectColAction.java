/*
 * Swing action that sets the table's row selection to span every row, from 0 to the last index,
 * without touching the column selection.
 */
package cl.cgs.rmes.utilities.table.action;

import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class TableSelectColAction extends AbstractAction {

	private JTable table;
	
	public TableSelectColAction(JTable table) {
		this.table = table;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// An empty table is skipped, because the interval would run from 0 to -1.
		if (table.getRowCount() > 0) {
			table.setRowSelectionInterval(0, table.getRowCount()-1);
		}
	}

	/**
	 * Computed on each lookup: name and both descriptions use the localized Seleccionar_Columna
	 * text and the accelerator is Ctrl+T. Other keys, the command key among them, fall back to
	 * AbstractAction.
	 */
	@Override
	public Object getValue(String key) {
		if (key.compareTo(Action.NAME)==0) {
        	return Utilities.getString("Seleccionar_Columna");
        } else if (key.compareTo(Action.SHORT_DESCRIPTION)==0) {
      	  return Utilities.getString("Seleccionar_Columna");
        } else if (key.compareTo(Action.LONG_DESCRIPTION)==0) {
      	  return Utilities.getString("Seleccionar_Columna");
        } else if (key.compareTo(Action.ACCELERATOR_KEY)==0) {
      	  return KeyStroke.getKeyStroke("ctrl T");
        }
        return super.getValue(key);
	}
	
}
