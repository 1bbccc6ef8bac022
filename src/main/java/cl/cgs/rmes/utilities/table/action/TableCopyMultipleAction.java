/*
 * Puts the chosen cells of a table on the system clipboard as tab-separated lines. Rows and
 * columns come from the current selection when the table allows selecting in that direction;
 * otherwise all of them are used. A row selection alone therefore copies entire rows. Name,
 * descriptions, the "table_copy" command key and the Ctrl+C accelerator are fixed in getValue.
 */
package cl.cgs.rmes.utilities.table.action;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class TableCopyMultipleAction extends AbstractAction {
	private JTable table;
	
	public TableCopyMultipleAction(JTable table) {
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		String ln = Utilities.getLineSeparator();
		StringBuilder sb = new StringBuilder();
		
		int[] selectedCols = null; 
		// If columns cannot be selected, every column index from 0 to getColumnCount() - 1 is
		// copied.
		if (this.table.getColumnSelectionAllowed()) {
			selectedCols = this.table.getSelectedColumns();
		}
		else {
			int n = this.table.getColumnCount();
			selectedCols = new int[n];
			for (int i = 0; i < n; i++) {
				selectedCols[i] = i;
			}
		}
		
		int[] selectedRows = null;
		// Likewise, with row selection off, every row is copied regardless of what is highlighted.
		if (this.table.getRowSelectionAllowed()) {
			selectedRows = this.table.getSelectedRows();
		}
		else {
			int m = this.table.getRowCount();
			selectedRows = new int[m];
			for (int i = 0; i < m; i++) {
				selectedRows[i] = i;
			}
		}
		
		// Output keeps selection order: each cell ends with a tab, a null cell becomes "-", and
		// each row ends with the platform line separator. One row holding 5 and null gives
		// "5\t-\t" followed by a line break.
		for (int row : selectedRows) {
			for (int col : selectedCols) {
				Object value = this.table.getValueAt(row, col);
				if (value != null) {
					// Uses the default renderer for the value's class, not necessarily the
					// column's own renderer. Its JLabel text keeps the display formatting, and any
					// other component falls back to toString.
					TableCellRenderer renderer = this.table.getDefaultRenderer(value.getClass()); 
					Component comp = renderer.getTableCellRendererComponent(this.table, value, true, true, row, col);
					if (comp instanceof JLabel) {
						JLabel label = (JLabel)comp;
						sb.append(label.getText());
					}
					else {
						sb.append(value.toString());
					}
				}
				else {
					sb.append("-");
				}
				sb.append("\t");
			}
			sb.append(ln);
		}

		StringSelection ss = new StringSelection(sb.toString());
		cb.setContents(ss, ss);
	}
	
	@Override
	public Object getValue(String key) {
		if (key.compareTo(Action.NAME) == 0)
			return Utilities.getString("Copiar");
		if (key.compareTo(Action.SHORT_DESCRIPTION) == 0)
			return  Utilities.getString("Copiar");
		if (key.compareTo(Action.LONG_DESCRIPTION) == 0)
			return  Utilities.getString("Copiar");
		if (key.compareTo(Action.ACTION_COMMAND_KEY) == 0)
			return "table_copy";
		if (key.compareTo(Action.ACCELERATOR_KEY) == 0)
			return KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK);
		
		return super.getValue(key);
	}
}
