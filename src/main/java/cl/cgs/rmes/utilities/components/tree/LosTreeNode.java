/*
 * Middle level of the subsystem-list tree: one node per ListOfSubsystems, holding a
 * SubsystemTreeNode for every subsystem the list returns from getData, in that order. Child
 * access, Swing tree queries and the four visitor traversals all work off that fixed child list;
 * preorder visits this node before its children and postorder after them. Its name and nickname
 * both come from the list's name, while data queries return null or zero.
 */
package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Nodo de los
 */
public class LosTreeNode implements IMesNode {

    private ListOfSubsystems los;
    private LosRootTreeNode parent;
    private List<SubsystemTreeNode> childs;

    /**
     * los must not be null, and neither may its getData result. The children are built here once,
     * so subsystems added to the list later do not show up in the tree.
     */
    public LosTreeNode(ListOfSubsystems los, LosRootTreeNode parent)
    {
        this.los = los;
        this.parent = parent;
        childs = new ArrayList<SubsystemTreeNode>();
        for (Subsystem ss: los.getData()) {
            childs.add(new SubsystemTreeNode(ss));
        }
    }

    public List<? extends IMesNode> getChilds() {
        return childs;
    }

    public TreeNode getChildAt(int childIndex) {
        return childs.get(childIndex);
    }

    public int getChildCount() {
        return childs.size();
    }

    /**
     * Null when built with no parent, which also makes isRoot return true.
     */
    public TreeNode getParent() {
        return parent;
    }

    public int getIndex(TreeNode node) {
        // Gives -1 when the node is not a direct child.
        return childs.indexOf(node);
    }

    public boolean getAllowsChildren() {
        return false;
    }

    public boolean isLeaf() {
        return false;
    }

    public Enumeration children() {
        return Collections.enumeration(childs);
    }

    public void preOrden(IMesNodeVisitor visitor)
    {
        visitor.visit(this);
        // Children are visited in the order the list returned its subsystems.
        for (SubsystemTreeNode child: childs) {
            child.preOrden(visitor);
        }
    }

    public void preOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
        visitor.visit(this);
        for (SubsystemTreeNode child: childs) {
            child.preOrdenSafe(visitor);
        }
    }

    public void postOrden(IMesNodeVisitor visitor) {
        for (SubsystemTreeNode child: childs)
        {
            child.postOrden(visitor);
        }
        visitor.visit(this);

    }

    public void postOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
        for (SubsystemTreeNode child: childs)
        {
            child.postOrdenSafe(visitor);
        }
        visitor.visit(this);
    }

    public boolean isRoot() {
        return parent == null;
    }

    public List<? extends IMesData> getTuples() {
        return null;
    }

    public MesNodeType getMesNodeType() {
        return null;
    }

    public double getImpact() {
        return 0;
    }

    public int getMinToWork() {
        return 0;
    }

    public String getNickname() {
        // Reads the name from the list on each call, so a renamed list shows its new name.
        return los.getNameOfList();
    }

    public String getName() {
        return los.getNameOfList();
    }
}
