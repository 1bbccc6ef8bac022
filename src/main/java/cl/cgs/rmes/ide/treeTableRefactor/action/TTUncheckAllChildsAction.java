/*
 * Swing action that unchecks every child of the node in the tree table's selected row and then
 * refreshes the table. The action's name and both of its descriptions return the same key.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class TTUncheckAllChildsAction extends AbstractAction {
	private TTObject treeTable;

	public TTUncheckAllChildsAction(TTObject treeTable) {
		this.treeTable = treeTable;
	}

	/**
	 * deschequea todos los hijos
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		ATTModel model = (ATTModel) treeTable.getModel();
		int selectedRow = treeTable.getSelectedRow();
		// getSelectedRow returns -1 when nothing is selected, and in that case the model is left
		// untouched.
		if (selectedRow != -1) {
			IMesNode node = model.getNodeAt(selectedRow);
			model.uncheckAllChilds(node);
			// A full data-changed event makes the table redraw every row, so the cleared check
			// marks of the children become visible.
			model.fireTableDataChanged();
		}
	}

	@Override
	public Object getValue(String key) {

		// Keys other than these three return whatever AbstractAction has stored for them.
		if (key.compareTo("Name") == 0)// name
			return Keys.Deschequear_todos_los_hijos;
		else if (key.compareTo("ShortDescription") == 0)// short
			return Keys.Deschequear_todos_los_hijos;
		else if (key.compareTo("LongDescription") == 0)// long
			return Keys.Deschequear_todos_los_hijos;
		return super.getValue(key);
	}
}
