/*
 * Widens the current row selection to the contiguous span between its lowest and highest selected
 * row, and selects every column. It can run as an action, with Ctrl+F given as its accelerator, or
 * as a KeyListener that runs on release of Ctrl+F. With no row selected, it does nothing.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class TTSelectRowsAction extends AbstractAction implements KeyListener {
	private TTObject treeTable;
	
	public TTSelectRowsAction(TTObject treeTable) {
		this.treeTable = treeTable;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int selectedRows[] = treeTable.getSelectedRows();
		if(selectedRows.length > 0){
			// Sorting puts the lowest selected row first and the highest last, whatever order
			// getSelectedRows returned.
			Arrays.sort(selectedRows);
			int min = selectedRows[0];
			int max = selectedRows[selectedRows.length-1];
			// The gaps are filled. For example, selected rows {7, 2} become rows 2..7, and then
			// every column from 0 to the last one is selected.
			treeTable.setRowSelectionInterval(min, max);
			treeTable.setColumnSelectionInterval(0, treeTable.getColumnCount()-1);
		}
    }
	
	@Override
    public Object getValue(String key) {
		if (key.compareTo(Action.NAME) == 0) {
			return Utilities.getString("Selecionar_Filas");
		} else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
			return Utilities.getString("Selecionar_Filas");
		} else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
			return Utilities.getString("Selecionar_Filas");
		} else if (key.compareTo(Action.ACCELERATOR_KEY) == 0) {
			return KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK);
		} else {
			return super.getValue(key);
		}
    }

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		final int keyCode = e.getKeyCode();
		final int modifiers = e.getModifiers();
		// The modifiers must equal CTRL_MASK exactly. The event is not passed on because
		// actionPerformed ignores it.
		if (keyCode == KeyEvent.VK_F && modifiers == InputEvent.CTRL_MASK)
			actionPerformed(null);
	}
}
