/*
 * Swing action that selects every cell of a JTable through selectAll, advertising Ctrl+A as its
 * accelerator.
 */
package cl.cgs.rmes.utilities.table.action;

import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class TableSelectAllAction extends AbstractAction {

	private JTable table;
	
	public TableSelectAllAction(JTable table) {
		this.table = table;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		table.selectAll();
	}

	/**
	 * Properties are computed on each lookup instead of stored with putValue: name and both
	 * descriptions share the localized Seleccionar_Todo text, and the command key is fixed. Any
	 * other key falls back to AbstractAction's stored values.
	 */
	@Override
	public Object getValue(String key) {
		if (key.compareTo(Action.NAME)==0) {
        	return Utilities.getString("Seleccionar_Todo");
        } else if (key.compareTo(Action.SHORT_DESCRIPTION)==0) {
      	  return Utilities.getString("Seleccionar_Todo");
        } else if (key.compareTo(Action.LONG_DESCRIPTION)==0) {
      	  return Utilities.getString("Seleccionar_Todo");
        } else if (key.compareTo(Action.ACTION_COMMAND_KEY)==0) {
      	  return "table_select_all";
        } else if (key.compareTo(Action.ACCELERATOR_KEY)==0) {
      	  return KeyStroke.getKeyStroke("ctrl A");
        }
        return super.getValue(key);
	}
	
	
	
}
