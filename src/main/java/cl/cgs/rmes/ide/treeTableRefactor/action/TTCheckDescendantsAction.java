/*
 * Sets the check state of every node below the selected row's node, at any depth, to one fixed
 * value, then notifies the model's listeners. A visitor passed to preOrden changes each node as it
 * is reached and also collects it. The collected list is then copied into parallel node and state
 * arrays for one bulk fireCheck. The construction flag also selects the label returned by
 * getValue.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class TTCheckDescendantsAction extends AbstractAction {
	private TTObject treeTable;
	private boolean check; 
	
	public TTCheckDescendantsAction(TTObject treeTable, boolean check) {
		this.treeTable = treeTable;
		this.check = check;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ATTModel model = (ATTModel) treeTable.getModel();
		int selectedRow = treeTable.getSelectedRow();
		if (selectedRow != -1) {
			final IMesNode root = model.getNodeAt(selectedRow);
			// The nodes are gathered into a list because their count is only known once the
			// traversal ends.
			List<IMesNode> nodes = new ArrayList<>();
			root.preOrden(new IMesNodeVisitor() {
				@Override
				public void visit(IMesNode node) {
					// The traversal root is excluded by identity, so the selected node keeps its
					// own state and only its descendants change.
					if (node != root) {
						model.check(node, check);
						nodes.add(node);
					}
				}
			});
			// The arrays keep the order in which preOrden visited the nodes. For example, if it
			// visits child A and then A's child B, the arrays are [A, B] and [check, check].
			int n = nodes.size();
			IMesNode[] nodesArray = new IMesNode[n];
			boolean[] checksArray = new boolean[n];
			for (int i=0; i<n; i++) {
				nodesArray[i] = nodes.get(i);
				checksArray[i] = check; 
			}
			// The full table is refreshed because descendants can be spread over many rows. The
			// listeners are told only after the whole subtree has been updated.
			model.fireTableDataChanged();
			model.fireCheck(n, nodesArray, checksArray);
		}
	}
	
	@Override
    public Object getValue(String key) {
		if (key.compareTo(Action.NAME) == 0) {
			return (check) ? Keys.get("Marcar_Descendientes") : Keys.get("Desmarcar_Descendientes");
		} else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
			return (check) ? Keys.get("Marcar_Descendientes") : Keys.get("Desmarcar_Descendientes");
		} else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
			return (check) ? Keys.get("Marcar_Descendientes") : Keys.get("Desmarcar_Descendientes");
		} else {
			return super.getValue(key);
		}
    }

}
