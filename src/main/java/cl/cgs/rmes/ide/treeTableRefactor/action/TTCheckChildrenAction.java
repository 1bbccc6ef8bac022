/*
 * Sets the check state of every direct child of the selected row's node to one fixed value, then
 * tells the model's table and check listeners. The node is resolved through the model from the
 * selected row. The children are checked one by one, then packed into two parallel arrays for a
 * single bulk notification. The flag given at construction also picks the text returned for the
 * name and description keys.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class TTCheckChildrenAction extends AbstractAction {
	private TTObject treeTable;
	/**
	 * Value written to every child; it also chooses between the two label keys in getValue.
	 */
	private boolean check; 
	
	public TTCheckChildrenAction(TTObject treeTable, boolean check) {
		this.treeTable = treeTable;
		this.check = check;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ATTModel model = (ATTModel) treeTable.getModel();
		int selectedRow = treeTable.getSelectedRow();
		// -1 means no row is selected, and then the action does nothing.
		if (selectedRow != -1) {
			IMesNode node = model.getNodeAt(selectedRow);
			// Only direct children change; grandchildren and the selected node itself keep their
			// state. A leaf gives an empty list, so n is 0 and fireCheck still runs with empty
			// arrays.
			List<? extends IMesNode> childs = node.getChilds();
			for (IMesNode child : childs)
				model.check(child, check);
			// Index i of both arrays describes child i. For example, with three children and check
			// true, the arrays are [c0, c1, c2] and [true, true, true].
			int n = childs.size();
			IMesNode[] nodesArray = new IMesNode[n];
			boolean[] checksArray = new boolean[n];
			for (int i=0; i<n; i++) {
				nodesArray[i] = childs.get(i);
				checksArray[i] = check; 
			}
			// The whole table is refreshed because the children can sit on any rows. Both
			// notifications run after every model.check call, so listeners see the final state.
			model.fireTableDataChanged();
			model.fireCheck(n, nodesArray, checksArray);
		}
	}
	
	@Override
    public Object getValue(String key) {
		// The labels are computed on each lookup instead of stored with putValue. NAME and both
		// descriptions give the same text, and any other key falls back to AbstractAction's stored
		// values.
		if (key.compareTo(Action.NAME) == 0) {
			return (check) ? Keys.get("Marcar_Hijos") : Keys.get("Desmarcar_Hijos");
		} else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
			return (check) ? Keys.get("Marcar_Hijos") : Keys.get("Desmarcar_Hijos");
		} else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
			return (check) ? Keys.get("Marcar_Hijos") : Keys.get("Desmarcar_Hijos");
		} else {
			return super.getValue(key);
		}
    }

}
