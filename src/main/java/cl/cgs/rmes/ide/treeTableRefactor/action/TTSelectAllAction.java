/*
 * Selects every cell of the tree table by setting the column interval to 0..columns-1 and the row
 * interval to 0..rows-1. It works both as a Swing action, whose getValue gives Ctrl+E as its
 * accelerator, and as a KeyListener that reacts to that same shortcut on key release. getValue
 * also gives one text for the name and both descriptions.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class TTSelectAllAction extends AbstractAction implements KeyListener {
	private TTObject treeTable;
	
	public TTSelectAllAction(TTObject treeTable) {
		this.treeTable = treeTable;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int rowCount = treeTable.getRowCount();
		int colCount = treeTable.getColumnCount();
		// Columns are set before rows. For example, a 10-row, 4-column table gets columns 0..3 and
		// rows 0..9.
		treeTable.setColumnSelectionInterval(0, colCount-1);
		treeTable.setRowSelectionInterval(0, rowCount-1);
    }
	
	@Override
    public Object getValue(String key) {
		if (key.compareTo(Action.NAME) == 0) {
			return Utilities.getString("Selecionar_Todo");
		} else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
			return Utilities.getString("Selecionar_Todo");
		} else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
			return Utilities.getString("Selecionar_Todo");
		} else if (key.compareTo(Action.ACCELERATOR_KEY) == 0) {
			return KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK);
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
		// The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+E does not trigger. Passing
		// null is possible because actionPerformed never reads its event.
		if (keyCode == KeyEvent.VK_E && modifiers == InputEvent.CTRL_MASK)
			actionPerformed(null);
	}
}
