package cl.cgs.kpicluster.model;

import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Nodo LOS del cluster: una lista de subsistemas. Sus hijos son los nodos de cada activo de la
 * lista.
 */
public class KpiClusterLosNode implements KpiClusterNode {

    /** Lista de subsistemas que representa este nodo. */
    private final ListOfSubsystems los;
    /** Nodos de los activos, en el orden en que se agregan. */
    private final List<KpiClusterUnitNode> childs;
    /**
     * Null until setParent runs. addNode sets the parent of the children, never of this node.
     */
    private KpiClusterRootNode parent;
    /** Valores calculados del LOS. */
    private KpiClusterNodeData data;
    /**
     * Distribución ajustada a los TBF de los activos y su tiempo de falla; se calculan a pedido y
     * se olvidan cuando cambian los datos calculados.
     */
    private ARmesDistribution distribution;
    /**
     * Reset to 0 along with the distribution whenever setData runs.
     */
    private double tf;

    public KpiClusterLosNode(final ListOfSubsystems los) {
        this.los = los;
        this.childs = new ArrayList<KpiClusterUnitNode>();
    }

    /* KpiClusterNode implementation */
    @Override
    public String getName() {
        return los.getNameOfList();
    }

    @Override
    public String getNickname() {
        return los.getNameOfList();
    }

    @Override
    public boolean isLosNode() {
        return true;
    }

    @Override
    public KpiClusterNodeData getData() {
        return data;
    }

    /* TreeNode implementation */
    @Override
    public TreeNode getChildAt(final int childIndex) {
        return childs.get(childIndex);
    }

    @Override
    public int getChildCount() {
        return childs.size();
    }

    @Override
    public TreeNode getParent() {
        return parent;
    }

    /**
     * Matches by equals and gives -1 for a node that is not a child of this one.
     */
    @Override
    public int getIndex(final TreeNode node) {
        return childs.indexOf(node);
    }

    @Override
    public boolean getAllowsChildren() {
        return true;
    }

    @Override
    public boolean isLeaf() {
        // A LOS with no units shows as a leaf even though getAllowsChildren is true.
        return childs.isEmpty();
    }

    @Override
    public Enumeration children() {
        return Collections.enumeration(childs);
    }

    /* Own */
    /**
     * Agrega un activo; se le asigna este nodo como padre.
     */
    public void addNode(final KpiClusterUnitNode unitNode) {
        // Duplicates are not checked, so adding the same unit twice lists it twice.
        childs.add(unitNode);
        unitNode.setParent(this);
    }

    public void removeNode(final KpiClusterUnitNode unitNode) {
        // Removes only the first occurrence, and the unit's parent still points at this node.
        childs.remove(unitNode);
    }

    /**
     * Retorna los hijos de este nodo (lista viva).
     */
    public List<KpiClusterUnitNode> getChilds() {
        // Adding through this list skips setParent, unlike addNode.
        return childs;
    }

    public void setParent(final KpiClusterRootNode parent) {
        this.parent = parent;
    }

    public ListOfSubsystems getLos() {
        return los;
    }

    /**
     * Nuevos datos calculados: la distribución ajustada a los datos anteriores se descarta.
     */
    public void setData(final KpiClusterNodeData data) {
        this.data = data;
        this.distribution = null;
        this.tf = 0;
    }

    public ARmesDistribution getDistribution() {
        return distribution;
    }

    public void setDistribution(final ARmesDistribution distribution) {
        this.distribution = distribution;
    }

    public double getTf() {
        return tf;
    }

    public void setTf(final double tf) {
        this.tf = tf;
    }

    @Override
    public String toString() {
        return getName();
    }
}
