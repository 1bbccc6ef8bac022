/*
 * Copies table cells to the system clipboard as tab-separated text, one line per table row. Where
 * the table allows selection in a direction, only the selected rows or columns are copied;
 * otherwise every row or every column is. A table that selects only whole rows therefore copies
 * those rows in full. getValue supplies the action's name, descriptions, command key and Ctrl+C
 * accelerator.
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

public class TableCopyAction extends AbstractAction {
	private JTable table;
	
	public TableCopyAction(JTable table) {
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		String ln = Utilities.getLineSeparator();
		StringBuilder sb = new StringBuilder();
		
		int[] selectedCols = null; 
		// With column selection switched off, every column is copied, in view order.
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
		
		// Every cell, the last one included, is followed by a tab, and every row by the platform
		// line separator. A 2×2 selection holding "a", null / "b", "c" gives "a\t-\t", a line
		// break, "b\tc\t", a line break. An empty selection puts an empty string on the clipboard.
		for (int row : selectedRows) {
			for (int col : selectedCols) {
				Object value = this.table.getValueAt(row, col);
				if (value != null) {
					// Uses the table's default renderer for the value's runtime class, asked as if
					// the cell were selected and focused. When that renderer is a JLabel, its
					// formatted text is copied.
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
