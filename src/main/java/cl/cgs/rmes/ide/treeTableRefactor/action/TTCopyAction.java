/*
 * Copies table cells to the system clipboard as tab-separated text, with each table row ending in
 * the platform line separator. The cells come from the current selection, but if column or row
 * selection is disabled, every column or row is taken. The text of each cell comes from the
 * renderer registered for its value's class. A JLabel renderer gives the same text the user sees,
 * and any other renderer falls back to the value's toString. getValue also supplies Ctrl+C as the
 * accelerator.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class TTCopyAction extends AbstractAction {
	private TTObject treeTable;
	
	public TTCopyAction(TTObject treeTable) {
		this.treeTable = treeTable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		String ln = Utilities.getLineSeparator();
		StringBuilder sb = new StringBuilder();		
		
		final int[] selectedCols;
		// When column selection is off, getSelectedColumns would not describe what the user sees
		// selected, so all column indexes 0..n-1 are used instead.
		if (treeTable.getColumnSelectionAllowed())
			selectedCols = treeTable.getSelectedColumns();
		else {
			int n = treeTable.getColumnCount();
			selectedCols = new int[n];
			for (int i=0; i<n; i++)
				selectedCols[i] = i;
		}
		final int[] selectedRows;
		// Rows are handled the same way: if row selection is disabled, every row index is used.
		if (treeTable.getRowSelectionAllowed())
			selectedRows = treeTable.getSelectedRows();
		else {
			int m = treeTable.getRowCount();
			selectedRows = new int[m];
			for (int i=0; i<m; i++)
				selectedRows[i] = i;
		}
		
		// Every cell is followed by a tab, including the last one in a row. For example, rows (a,
		// null) and (b, c) give "a\t-\t" plus a line break, then "b\tc\t" plus a line break.
		for (final int row : selectedRows) {
			for (final int col : selectedCols) {
				Object value = treeTable.getValueAt(row, col);
				if (value != null) {
					// The renderer is looked up by the value's class, not by the column. It is
					// asked to render the cell as selected and focused.
					TableCellRenderer renderer = treeTable.getDefaultRenderer(value.getClass());
					Component comp = renderer.getTableCellRendererComponent(treeTable, value, true, true, row, col);
					if (comp instanceof JLabel) {
						JLabel label = (JLabel) comp;
						sb.append(label.getText());
					}						
					else sb.append(value.toString());
				} else
					sb.append("-");
				sb.append("\t");
			}
			sb.append(ln);
		}		
		
		StringSelection ss = new StringSelection (sb.toString()); 
		// The StringSelection is passed both as the contents and as the clipboard owner.
		cb.setContents(ss, ss);
	}
	
	@Override
    public Object getValue(String key) {
		if (key.compareTo(Action.NAME) == 0) {
			return Utilities.getString("Copiar_texto");
		} else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
			return Utilities.getString("Copiar_texto_al_Portapapeles");
		} else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
			return Utilities.getString("Copiar_texto_al_Portapapeles");
		} else if (key.compareTo(Action.ACCELERATOR_KEY) == 0) {
			return KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
		} else {
			return super.getValue(key);
		}
    }

}
