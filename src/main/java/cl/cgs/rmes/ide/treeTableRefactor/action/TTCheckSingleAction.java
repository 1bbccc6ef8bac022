/*
 * Sets the check state of the single selected row's node. It then refreshes that row's first cell
 * and sends a check notification for that one node. The construction flag picks both the value
 * written and the text returned by getValue.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class TTCheckSingleAction extends AbstractAction {
	private TTObject treeTable;
	private boolean check;
	
	public TTCheckSingleAction(TTObject treeTable, boolean check) {
		this.treeTable = treeTable;
		this.check = check; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ATTModel model = (ATTModel) treeTable.getModel();
		int selectedRow = treeTable.getSelectedRow();
		// With no selection, getSelectedRow returns -1 and nothing happens.
		if (selectedRow != -1) {
			IMesNode node = model.getNodeAt(selectedRow);
			model.check(node, check);
			// Only cell (selectedRow, 0) is repainted, not the whole table.
			model.fireTableCellUpdated(selectedRow, 0);
			// This uses the single-node fireCheck overload instead of the count-and-arrays form
			// used by the bulk actions.
			model.fireCheck(node, check);
		}
	}
	
	@Override
    public Object getValue(String key) {
		if (key.compareTo(Action.NAME) == 0) {
			return (check) ? Keys.get("Marcar_Actual") : Keys.get("Desmarcar_Actual");
		} else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
			return (check) ? Keys.get("Marcar_Actual") : Keys.get("Desmarcar_Actual");
		} else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
			return (check) ? Keys.get("Marcar_Actual") : Keys.get("Desmarcar_Actual");
		} else {
			return super.getValue(key);
		}
    }
	
}
