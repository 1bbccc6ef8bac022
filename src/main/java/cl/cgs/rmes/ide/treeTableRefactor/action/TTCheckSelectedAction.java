/*
 * Sets the check state of every selected row's node to one fixed value. All nodes are then
 * reported in one bulk check notification, followed by a full table refresh. Each selected row
 * index is passed straight to the model to find its node. Within the same loop the node is checked
 * and recorded in parallel arrays. The construction flag also chooses the text returned for the
 * name and description keys.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class TTCheckSelectedAction extends AbstractAction {
	private TTObject treeTable;
	private boolean check; 
	
	public TTCheckSelectedAction(TTObject treeTable, boolean check) {
		this.treeTable = treeTable;
		this.check = check;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ATTModel model = (ATTModel) treeTable.getModel();
		int vrows[] = treeTable.getSelectedRows();
		// An empty selection leaves the model untouched and fires nothing.
		if (vrows.length > 0) {
			// The arrays follow the order returned by getSelectedRows. For example, selected rows
			// {2, 5} give two nodes with two equal check values.
			int n = vrows.length;
			IMesNode[] nodesArray = new IMesNode[n];
			boolean[] checksArray = new boolean[n];
			for (int i=0; i<vrows.length; i++) {
				IMesNode node = model.getNodeAt(vrows[i]);
				model.check(node, check);
				nodesArray[i] = node;
				checksArray[i] = check;
			}
			// This action fires the check notification before the table refresh.
			model.fireCheck(n, nodesArray, checksArray);
			model.fireTableDataChanged();
		}
	}
	
	@Override
    public Object getValue(String key) {
		if (key.compareTo(Action.NAME) == 0) {
			return (check) ? Keys.get("Marcar_Seleccionados") : Keys.get("Desmarcar_Seleccionados");
		} else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
			return (check) ? Keys.get("Marcar_Seleccionados") : Keys.get("Desmarcar_Seleccionados");
		} else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
			return (check) ? Keys.get("Marcar_Seleccionados") : Keys.get("Desmarcar_Seleccionados");
		} else {
			return super.getValue(key);
		}
    }

}
