package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.Map;

/**
 * Visitor encargado de cambiar el estado de seleccion de un nodo.
 *
 * <p>
 * De acuerdo al nodo.
 * </p>
 * <p>
 * Solo los hojas(Nodos que solo pueden tener nodos {@link cl.cgs.rmes.common.Equipment}).
 * </p>
 * <p>
 * y los nodos que no son hojas(Nodos que pueden tener otro tipo de nodo).
 * </p>
 */

public class TTNodeSelectVisitor<A extends IMesNode> implements IMesNodeVisitor<A> {
	private ITTCheckable selectable;
	private boolean flag;
	private Map<A, TTData> nodeToTTData;
	/**
	 * Any value other than 0 or 1 selects the checkable-driven branch; 2 is the default used by
	 * the three-argument constructor.
	 */
	private int nodeType = 2;

	public TTNodeSelectVisitor(ITTCheckable selectable, boolean flag, Map<A, TTData> nodeToTTData) {
		this.selectable = selectable;
		this.flag = flag;
		this.nodeToTTData = nodeToTTData;
	}

	private final int leafNodeType = 0;
	private final int innerNodeType = 1;

	public TTNodeSelectVisitor(ITTCheckable selectable, boolean flag, Map<A, TTData> nodeToTTData, int nodeType) {
		this.selectable = selectable;
		this.flag = flag;
		this.nodeToTTData = nodeToTTData;
		this.nodeType = nodeType;
	}

	@Override
	public void visit(A node) {
		// Every visited node must have an entry in the map, otherwise data is null and setChecked
		// throws.
		TTData data = nodeToTTData.get(node);
		// Mode 0 touches leaves only and mode 1 inner nodes only; nodes of the other kind keep
		// their current check state.
		if (nodeType == leafNodeType) {
			if (node.isLeaf()) {
				data.setChecked(flag);
			}
		} else if (nodeType == innerNodeType) {
			if (!node.isLeaf()) {
				data.setChecked(flag);
			}
		} else {
			// In the default mode a node the policy rejects is forced to unchecked even when flag
			// is true, so stale checks are cleared.
			if (selectable.isCheckeable(node)) {
				data.setChecked(flag);
			} else {
				data.setChecked(false);
			}
		}
	}

}
