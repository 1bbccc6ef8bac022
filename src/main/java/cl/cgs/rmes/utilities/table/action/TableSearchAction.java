/*
 * Opens a TableSearchDialog over a JTable and, when the dialog ends with OK, selects the row it
 * reports and scrolls to it. The column array and exclude flag go to the dialog unchanged; the
 * shorter constructors supply either an empty array with exclude true or a single column with
 * exclude false.
 */
package cl.cgs.rmes.utilities.table.action;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.table.search.TableSearchDialog;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class TableSearchAction extends SimpleAction {

	private Window window;
	private JTable table;
	private int[] cols;
	private boolean exclude;
	
	public TableSearchAction(JTable table) {
		this(null, table);
	}
	
	public TableSearchAction(Window window, JTable table) {
		this(window, table, new int[0], true);
	}
	
	public TableSearchAction(Window window, JTable table, int colToInclude) {
		this(window, table, new int[]{colToInclude}, false);
	}
	
	public TableSearchAction(Window window, JTable table, int[] cols, boolean exclude) {
		super(Keys.get("Buscar"), "table.search", "control F");
		this.window = window;
		this.table = table;
		this.cols = cols;
		this.exclude = exclude;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		TableSearchDialog dialog = new TableSearchDialog(window, table, cols, exclude);
		dialog.showMe();
		if (dialog.isOk()) {
			int vrow = dialog.getOriginalViewRow();
			// A negative row from the dialog leaves the selection untouched.
			if (vrow>=0) {
				table.setRowSelectionInterval(vrow, vrow);
				// Scrolls so that the row's first cell, spacing included, is visible.
				Rectangle rect = table.getCellRect(vrow, 0, true);
				table.scrollRectToVisible(rect);
			}
		}
	}
	
}
