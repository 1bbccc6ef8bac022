/*
 * Base for tree nodes that wrap one Subsystem and carry a checked flag for selection. Subclasses
 * supply the children through getChilds; leaf status, the Swing children enumeration and the four
 * visitor traversals all call getChilds again each time, so they follow whatever list it currently
 * returns. Data queries and names are forwarded to the wrapped subsystem.
 */
package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Es un nodo para cualquier tipo de RTree
 */
public abstract class RmesTreeNode implements IMesNode {

    private Subsystem ss;
    /**
     * Selection state held on the node itself; false unless the constructor or setChecked sets it.
     * RmesTreeNodeSimplePanel collects the nodes that have this flag set.
     */
    private boolean checked;

    public RmesTreeNode(Subsystem ss)
    {
        this(ss, false);
    }

    public RmesTreeNode(Subsystem ss, boolean checked) {
        this.ss = ss;
        this.checked = checked;
    }

    public Subsystem getSubsystem()
    {
        return ss;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getAllowsChildren() {
        return false;
    }

    public boolean isLeaf() {
        return getChilds().isEmpty();
    }

    public Enumeration children() {
        return Collections.enumeration(getChilds());
    }

    public void preOrden(IMesNodeVisitor visitor) {
        visitor.visit(this);
        List<? extends IMesNode> childs = getChilds();
        for (IMesNode child : childs) {
            child.preOrden(visitor);
        }
    }

    public void preOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
        visitor.visit(this);
        List<? extends IMesNode> childs = getChilds();
        for (IMesNode child : childs) {
            child.preOrdenSafe(visitor);
        }
    }

    public void postOrden(IMesNodeVisitor visitor) {
        List<? extends IMesNode> childs = getChilds();
        for (IMesNode child : childs) {
            child.postOrden(visitor);
        }
        visitor.visit(this);
    }

    public void postOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
        List<? extends IMesNode> childs = getChilds();
        for (IMesNode child : childs) {
            child.postOrdenSafe(visitor);
        }
        visitor.visit(this);
    }

    /**
     * Root status comes from the subsystem's own hierarchy, not from this node's place in the
     * Swing tree. A node shown at the top of a tree built from a subsystem that has a parent still
     * reports false.
     */
    public boolean isRoot() {
        return ss.getParent() == null;
    }

    public List<? extends IMesData> getTuples() {
        return ss.getTuples();
    }

    public MesNodeType getMesNodeType() {
        return ss.getMesNodeType();
    }

    public double getImpact() {
        return ss.getImpact();
    }

    public int getMinToWork() {
        return ss.getMinToWork();
    }

    public String getNickname() {
        return ss.getNickname();
    }

    public String getName() {
        return ss.getName();
    }

    /**
     * JTree's default rendering shows this text, so nodes appear under their subsystem name.
     */
    @Override
    public String toString() {
        return ss.getName();
    }
}
