/*
 * Leaf of the cluster tree for one subsystem. Its names come from the subsystem, its TreeNode
 * methods report a childless leaf, and its parent and calculated data are set from outside.
 * KpiClusterLosNode.addNode sets the parent, and KpiClusterAutoUtils.value reads the data, giving
 * NaN while it is still null.
 */
package cl.cgs.kpicluster.model;

import cl.cgs.rmes.common.Subsystem;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

/**
 * Nodo hoja del cluster: un activo (subsistema) de un LOS.
 */
public class KpiClusterUnitNode implements KpiClusterNode {

    /**
     * Fixed at construction; getName and getNickname read it on each call, so a renamed subsystem
     * shows its new name.
     */
    private final Subsystem subsystem;
    /**
     * Null until KpiClusterLosNode.addNode attaches this node.
     */
    private KpiClusterLosNode parent;
    /** Valores calculados del activo y su lista de TBF. */
    private KpiClusterNodeData data;

    public KpiClusterUnitNode(final Subsystem subsystem) {
        this.subsystem = subsystem;
    }

    /* KpiClusterNode implementation */
    @Override
    public String getName() {
        return subsystem.getName();
    }

    @Override
    public String getNickname() {
        return subsystem.getNickname();
    }

    @Override
    public boolean isLosNode() {
        return false;
    }

    @Override
    public KpiClusterNodeData getData() {
        return data;
    }

    /* TreeNode implementation */
    @Override
    public TreeNode getChildAt(final int childIndex) {
        // Any index throws, since getChildCount is always 0.
        throw new IndexOutOfBoundsException("Un activo no tiene hijos");
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public KpiClusterLosNode getParent() {
        return parent;
    }

    @Override
    public int getIndex(final TreeNode node) {
        // Returns -1 for every node, the TreeNode value for a node that is not a child.
        return -1;
    }

    @Override
    public boolean getAllowsChildren() {
        return false;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public Enumeration children() {
        return Collections.emptyEnumeration();
    }

    /* Own */
    public Subsystem getSubsystem() {
        return subsystem;
    }

    public void setParent(final KpiClusterLosNode parent) {
        this.parent = parent;
    }

    public void setData(final KpiClusterNodeData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return getName();
    }
}
