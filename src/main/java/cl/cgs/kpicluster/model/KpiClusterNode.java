package cl.cgs.kpicluster.model;

import javax.swing.tree.TreeNode;

/**
 * Interface que representa un componente del cluster. Extiende TreeNode para su uso en tablas y árboles.
 */
public interface KpiClusterNode extends TreeNode {

    /**
     * The name and nickname are the text shown for the node in tables and trees.
     */
    String getName();

    String getNickname();

    /**
     * True only for LOS nodes; the root returns false.
     */
    boolean isLosNode();

    /**
     * Retorna información calculada para este nodo: los valores de todos los indicadores en KpiClusterKpis y, en el caso de
     * KpiClusterUnitNode, también una lista de TBF.
     */
    KpiClusterNodeData getData();
}
