/*
 * Visitor that appends each visited node whose TTData is checked to a caller-supplied list, so the
 * list follows traversal order; every visited node needs an entry in the map.
 */
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.List;
import java.util.Map;

public class CheckedNodeSeekerVisitor<A extends IMesNode> implements IMesNodeVisitor<A> {

    private List<A> selectedData;
    private Map<A,TTData> nodeToTTData;

    public CheckedNodeSeekerVisitor(List<A> selectedData, Map<A, TTData> nodeToTTData) {
        this.selectedData = selectedData;
        this.nodeToTTData = nodeToTTData;
    }

    public void visit(A node) {
        TTData data = nodeToTTData.get(node);
        if (data.isChecked()) {
            selectedData.add(node);
        }
    }
}
