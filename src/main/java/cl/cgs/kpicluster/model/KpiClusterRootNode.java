package cl.cgs.kpicluster.model;

import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Nodo raíz del cluster de datos. Sus hijos inmediatos son nodos LOS.
 */
public class KpiClusterRootNode implements KpiClusterNode {

    /** Opciones de la pestaña 'Cluster de datos'. */
    private KpiClusterOptions options;

    /** Nodos LOS hijos, en el orden en que se agregan. */
    private List<KpiClusterLosNode> childs;

    /**
     * The root owns its options, so each cluster tree carries its own calculation strategy.
     */
    public KpiClusterRootNode() {
        options = new KpiClusterOptions();
        childs = new ArrayList<KpiClusterLosNode>();
    }

    /* KpiClusterNode implementation */

    @Override
    public String getName() {
        return "root";
    }

    @Override
    public String getNickname() {
        return "root";
    }

    @Override
    public boolean isLosNode() {
        return false;
    }

    /* TreeNode implementation */

    @Override
    public TreeNode getChildAt(final int childIndex) {
        // Returns LOS nodes through the TreeNode interface; an invalid index throws
        // IndexOutOfBoundsException.
        return childs.get(childIndex);
    }

    @Override
    public int getChildCount() {
        return childs.size();
    }

    @Override
    public TreeNode getParent() {
        // The root is always the top of the tree.
        return null;
    }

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
        // Always reports not leaf, even when no LOS has been added.
        return false;
    }

    @Override
    public Enumeration children() {
        return Collections.enumeration(childs);
    }

    /* Own */

    /**
     * Agrega un hijo a la lista de los hijos. Se asigna implícitamente el padre (este nodo) al agregado.
     */
    public void addNode(final KpiClusterLosNode losNode) {
        // Duplicates are not checked, so adding the same LOS twice puts it in the list twice.
        childs.add(losNode);
        losNode.setParent(this);
    }

    public void removeNode(final KpiClusterLosNode losNode) {
        // The parent set by addNode is left on the removed node.
        childs.remove(losNode);
    }

    /**
     * Limpia todos los nodos hijos. Solo paquete por su uso interno.
     */
    void clear() {
        childs.clear();
    }

    /**
     * Retorna los hijos de este nodo. En este caso solo existirán LOS.
     */
    public List<KpiClusterLosNode> getChilds() {
        // Returns the live list; the calculator iterates it directly.
        return childs;
    }

    @Override
    public KpiClusterNodeData getData() {
        // The root holds no calculated data; only LOS and unit nodes do.
        return null;
    }

    /**
     * Retorna opciones de la pestaña 'Cluster de datos', que controlan la forma en que se calculan los datos de los nodos internos.
     */
    public KpiClusterOptions getOptions() {
        return options;
    }

    /**
     * Retorna la lista de los LOS de los nodos hijos.
     */
    public List<ListOfSubsystems> getLosList() {
        final List<ListOfSubsystems> list = new ArrayList<ListOfSubsystems>();
        // childs is assigned in the constructor and never reassigned, so this check never fails.
        if (childs != null) {
            for (final KpiClusterLosNode child : childs) {
                list.add(child.getLos());
            }
        }
        return list;
    }
}
