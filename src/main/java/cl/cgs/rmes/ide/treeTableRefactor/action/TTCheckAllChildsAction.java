/*
 * Swing action that checks every child of the node in the tree table's selected row and then
 * refreshes the table. The action's name and both of its descriptions return the same key.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class TTCheckAllChildsAction extends AbstractAction {
	private TTObject treeTable;

	public TTCheckAllChildsAction(TTObject treeTable) {
		this.treeTable = treeTable;
	}

	/**
	 * chequea todos los hijos
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		ATTModel model = (ATTModel) treeTable.getModel();
		int selectedRow = treeTable.getSelectedRow();
		// getSelectedRow returns -1 when no row is selected, and in that case the action does
		// nothing.
		if (selectedRow != -1) {
			IMesNode node = model.getNodeAt(selectedRow);
			model.checkAllChilds(node);
			// fireTableDataChanged makes the table redraw every row, so the changed check marks
			// become visible.
			model.fireTableDataChanged();
		}
	}

	@Override
	public Object getValue(String key) {
		// Keys other than the three matched here fall through to the values stored by
		// AbstractAction.
		if (key.compareTo("Name") == 0)
			return Keys.Chequear_todos_los_hijos;
		else if (key.compareTo("ShortDescription") == 0)
			return Keys.Chequear_todos_los_hijos;
		else if (key.compareTo("LongDescription") == 0)
			return Keys.Chequear_todos_los_hijos;
		return super.getValue(key);
	}
}
