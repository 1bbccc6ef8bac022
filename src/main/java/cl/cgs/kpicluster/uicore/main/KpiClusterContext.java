package cl.cgs.kpicluster.uicore.main;

import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.kpicluster.model.KpiClusterGoalsManager;
import cl.cgs.kpicluster.model.KpiClusterKpiManager;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.model.KpiClusterNode;
import cl.cgs.kpicluster.model.KpiClusterRootNode;
import cl.cgs.kpicluster.model.KpiClusterUnitNode;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.utilities.notifier.NotifierManager;

import java.util.List;

/**
 *
 * Clase que establece el contexto para poder comunicar los componentes.
 *
 */
public class KpiClusterContext {

    /**
     * Shared by the panels and dialogs of one kpi cluster window; every component reaches the
     * chain, tree root and managers through this one instance.
     */
    private final Chain chain;
    private KpiClusterRootNode root;
    private KpiClusterKpiManager kpiManager;
    private KpiClusterGoalsManager goalsManager;
    private NotifierManager notifier;
    /**
     * Null until the tree reports a selection; callers must handle null as well as an empty array.
     */
    private KpiClusterNode[] selectedNodes;
    /**
     * Null until setData is called; getData returns null before that.
     */
    private KpiClusterCalculatorData data;

    public KpiClusterContext(Chain chain) {
        this.chain = chain;
        this.root = new KpiClusterRootNode();
        this.kpiManager = new KpiClusterKpiManager();
        this.goalsManager = new KpiClusterGoalsManager();
        this.notifier = new NotifierManager();
    }

    /**
     * Cadena cargada para esta instancia del kpi cluster.
     *
     * @return Chain
     */
    public Chain getChain() {
        return chain;
    }

    /**
     * Retorna el nodo raiz del arbol.
     *
     * @return KpiClusterRootNode
     */
    public KpiClusterRootNode getRoot() {
        return root;
    }

    /**
     * Retorna el manejador de Kpis.
     * @return KpiClusterKpiManager
     */
    public KpiClusterKpiManager getKpiManager() {
        return kpiManager;
    }

    /**
     * Retorna el manejador de Goals.
     * @return KpiClusterGoalsManager
     */
    public KpiClusterGoalsManager getGoalsManager() {
        return goalsManager;
    }

    public NotifierManager getNotifier() {
        return notifier;
    }

    public KpiClusterCalculatorData getData() {
        return data;
    }

    public void setData(KpiClusterCalculatorData data) {
        this.data = data;
    }

    /**
     * Agrega una nueva lista de subsistemas desde un dialog.
     *
     * @param bean KpiClusterMainAddClusterDialogBean
     */
    public void addLos(KpiClusterMainAddClusterDialogBean bean) {
        ListOfSubsystems los = bean.getLos();
        addLos(los);
    }

    /**
     * Agrega una nueva lista de subsistemas.
     *
     * @param los ListOfSubsystems
     */
    public void addLos(ListOfSubsystems los) {
        // The list node is attached to the root before its children are added, so the root already
        // holds it if los.getData() throws partway.
        KpiClusterLosNode losNode = new KpiClusterLosNode(los);
        this.root.addNode(losNode);
        // One unit node per subsystem, in list order; an empty list adds a list node with no
        // children, and calling this twice with the same list adds it twice.
        List<Subsystem> ssList = los.getData();
        for (Subsystem ss : ssList) {
            KpiClusterUnitNode ssNode = new KpiClusterUnitNode(ss);
            losNode.addNode(ssNode);
        }
    }

    /**
     * Retorna los nodos seleccionados del arbol.
     * @return KpiClusterNode[]
     */
    public KpiClusterNode[] getSelectedNodes() {
        return selectedNodes;
    }

    /**
     * Setea los nodos seleccionados del arbol.
     * @param selectedNodes KpiClusterNode[]
     */
    public void setSelectedNodes(KpiClusterNode[] selectedNodes) {
        this.selectedNodes = selectedNodes;
    }

}
