/*
 * Copies only the cells where a selected row meets a selected column to the system clipboard, as
 * tab-separated text. Unlike a copy based on selection modes, it never widens to all rows or all
 * columns. getValue fixes the name, descriptions and Ctrl+C accelerator but leaves the command key
 * to AbstractAction.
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

public class TableCopySimpleAction extends AbstractAction {
	private JTable table;
	
	public TableCopySimpleAction(JTable table) {
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		String ln = Utilities.getLineSeparator();
		StringBuilder sb = new StringBuilder();
		
		// Taken straight from the selection, whatever the table's selection modes are; with
		// nothing selected, an empty string goes to the clipboard.
		int[] selectedCols = this.table.getSelectedColumns();
		
		int[] selectedRows = this.table.getSelectedRows();
		
		// Each cell is followed by a tab, including the last, and each row by the platform line
		// separator; a null cell is written as "-".
		for (int row : selectedRows) {
			for (int col : selectedCols) {
				Object value = this.table.getValueAt(row, col);
				if (value != null) {
					// When the default renderer for the value's class is a JLabel, its text is
					// copied, so formatted values keep their displayed form.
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
		if (key.compareTo(Action.ACCELERATOR_KEY) == 0)
			return KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK);
		
		return super.getValue(key);
	}
}
