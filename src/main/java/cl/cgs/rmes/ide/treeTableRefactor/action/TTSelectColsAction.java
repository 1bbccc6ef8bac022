/*
 * Widens the current column selection to the full contiguous span between its lowest and highest
 * selected column, and selects every row. It can run as an action, with Ctrl+G given as its
 * accelerator, or as a KeyListener that runs on release of Ctrl+G. With no column selected, it
 * does nothing.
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

public class TTSelectColsAction extends AbstractAction implements KeyListener {
	private TTObject treeTable;
	
	public TTSelectColsAction(TTObject treeTable) {
		this.treeTable = treeTable;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int selectedCols[] = treeTable.getSelectedColumns();
		if(selectedCols.length > 0){
			// The indexes are sorted so the first and last entries are the lowest and highest
			// selected columns, whatever order they came in.
			Arrays.sort(selectedCols);
			int min = selectedCols[0];
			int max = selectedCols[selectedCols.length-1];
			// The gaps are filled. For example, selected columns {4, 1, 3} sort to [1, 3, 4], so
			// columns 1..4 are selected, which adds column 2.
			treeTable.setColumnSelectionInterval(min, max);
			treeTable.setRowSelectionInterval(0, treeTable.getRowCount()-1);
		}
    }
	
	@Override
    public Object getValue(String key) {
		if (key.compareTo(Action.NAME) == 0) {
			return Utilities.getString("Selecionar_Columnas");
		} else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
			return Utilities.getString("Selecionar_Columnas");
		} else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
			return Utilities.getString("Selecionar_Columnas");
		} else if (key.compareTo(Action.ACCELERATOR_KEY) == 0) {
			return KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK);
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
		// The modifiers must equal CTRL_MASK exactly, so Ctrl+G with any other modifier is
		// ignored. actionPerformed does not use its event argument, so null is passed.
		if (keyCode == KeyEvent.VK_G && modifiers == InputEvent.CTRL_MASK)
			actionPerformed(null);
	}
}
