/*
 * Root of a two-level tree over lists of subsystems: it builds one LosTreeNode per
 * ListOfSubsystems, in input order, and each of those builds its own SubsystemTreeNode children.
 * It answers both the Swing TreeNode calls and the IMesNode traversals from that child list,
 * visiting itself first in preorder and last in postorder. It has no parent and carries no data:
 * tuples and type are null, impact and minimum are zero, and name and nickname are fixed text.
 */
package cl.cgs.rmes.utilities.components.tree;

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
 * Nodo raiz para EL ARBOL de LOS ( ListOfSubsystems )
 */
public class LosRootTreeNode implements TreeNode, IMesNode{

    private List<LosTreeNode> childs;

    /**
     * losList must not be null; an empty list gives a root with no children. Each child receives
     * this root as its parent, so the child's isRoot reports false.
     */
    public LosRootTreeNode(List<ListOfSubsystems> losList)
    {
        childs = new ArrayList<LosTreeNode>();
        for (ListOfSubsystems los: losList) {
            childs.add(new LosTreeNode(los, this));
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

    public TreeNode getParent() {
        return null;
    }

    public int getIndex(TreeNode node) {
        // Returns -1 for a node that is not one of this root's children; LosTreeNode keeps Object
        // identity as equality.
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
        // The root is visited before any child, then each list subtree in list order.
        visitor.visit(this);
        for (LosTreeNode child: childs) {
            child.preOrden(visitor);
        }
    }

    public void preOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
        visitor.visit(this);
        for (LosTreeNode child: childs) {
            child.preOrdenSafe(visitor);
        }        
    }

    public void postOrden(IMesNodeVisitor visitor) {
        for (LosTreeNode child: childs)
        {
            child.postOrden(visitor);
        }
        visitor.visit(this);
        
    }

    public void postOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
        for (LosTreeNode child: childs)
        {
            child.postOrdenSafe(visitor);
        }
        visitor.visit(this);
    }

    public boolean isRoot() {
        return true;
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
        return "Raiz";
    }

    public String getName() {
        return "Raiz";
    }
}
