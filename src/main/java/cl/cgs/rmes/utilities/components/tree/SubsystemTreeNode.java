package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.common.Subsystem;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Nodo de un arbol de subsistemas con estado de chequeo; copia la jerarquia de los subsistemas
 * (ver {@link SubsystemTreeNodeUtils}).
 */
public class SubsystemTreeNode extends RmesTreeNode {

    private SubsystemTreeNode parent;
    private final List<SubsystemTreeNode> childs = new ArrayList<SubsystemTreeNode>();

    public SubsystemTreeNode(Subsystem ss) {
        super(ss);
    }

    public SubsystemTreeNode(Subsystem ss, boolean checked) {
        super(ss, checked);
    }

    /**
     * Agrega un hijo al final y lo deja con este nodo como padre
     */
    public void addChild(SubsystemTreeNode child) {
        // The child is not removed from any earlier parent's list. Adding it to a second node
        // lists it in both, with parent pointing to the last one.
        child.parent = this;
        childs.add(child);
    }

    @Override
    public List<SubsystemTreeNode> getChilds() {
        // Returns the live list. Children added through it skip addChild and keep a null parent.
        return childs;
    }

    @Override
    public TreeNode getChildAt(int childIndex) {
        return childs.get(childIndex);
    }

    @Override
    public int getChildCount() {
        return childs.size();
    }

    @Override
    public TreeNode getParent() {
        // Null for the root and for any node never passed to addChild.
        return parent;
    }

    @Override
    public int getIndex(TreeNode node) {
        // Returns -1 when node is not a direct child; the match uses equals.
        return childs.indexOf(node);
    }
}
