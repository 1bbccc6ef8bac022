package cl.cgs.suitermes.core;

import javax.swing.Action;

/**
 * Acciones de la suite que la página de inicio ejecuta a través de {@link SuiteJavascriptConnector}.
 */
public class SuiteActions {

    /**
     * Every action starts null. A getter returns null until its setter runs, and a setter also
     * accepts null.
     */
    private Action actionOpen;
    private Action actionData;
    private Action actionRBD;
    private Action actionReportsHistoric;
    private Action actionReportsCustom;
    private Action actionReportsProbabilistic;
    private Action actionRBM;
    private Action actionPSIM;
    private Action actionLCC;
    private Action actionMPO;
    private Action actionRCA;
    private Action actionOee;
    private Action actionCluster;
    private Action actionAdmin;
    /**
     * This is the projects action, apart from actionOpen, which opens a project.
     */
    private Action actionPos;

    /**
     * Acción de abrir proyecto.
     *
     * @return {@link Action}
     */
    public Action getActionOpen() {
        return actionOpen;
    }

    /**
     * Setters only store the reference. No listener is told and no event fires, here or in the
     * other setters.
     */
    public void setActionOpen(Action actionOpen) {
        this.actionOpen = actionOpen;
    }

    /**
     * Acción de RMESData.
     *
     * @return {@link Action}
     */
    public Action getActionData() {
        return actionData;
    }

    public void setActionData(Action actionData) {
        this.actionData = actionData;
    }

    /**
     * Acción de RBD.
     *
     * @return {@link Action}
     */
    public Action getActionRBD() {
        return actionRBD;
    }

    public void setActionRBD(Action actionRBD) {
        this.actionRBD = actionRBD;
    }

    /**
     * Acción de reportes históricos.
     *
     * @return {@link Action}
     */
    public Action getActionReportsHistoric() {
        return actionReportsHistoric;
    }

    public void setActionReportsHistoric(Action actionReportsHistoric) {
        this.actionReportsHistoric = actionReportsHistoric;
    }

    /**
     * Acción de reportes personalizados.
     *
     * @return {@link Action}
     */
    public Action getActionReportsCustom() {
        return actionReportsCustom;
    }

    public void setActionReportsCustom(Action actionReportsCustom) {
        this.actionReportsCustom = actionReportsCustom;
    }

    /**
     * Acción de reportes probabilísticos.
     *
     * @return {@link Action}
     */
    public Action getActionReportsProbabilistic() {
        return actionReportsProbabilistic;
    }

    public void setActionReportsProbabilistic(Action actionReportsProbabilistic) {
        this.actionReportsProbabilistic = actionReportsProbabilistic;
    }

    /**
     * Acción de RBM.
     *
     * @return {@link Action}
     */
    public Action getActionRBM() {
        return actionRBM;
    }

    public void setActionRBM(Action actionRBM) {
        this.actionRBM = actionRBM;
    }

    /**
     * Acción de PSIM.
     *
     * @return {@link Action}
     */
    public Action getActionPSIM() {
        return actionPSIM;
    }

    public void setActionPSIM(Action actionPSIM) {
        this.actionPSIM = actionPSIM;
    }

    /**
     * Acción de LCC.
     *
     * @return {@link Action}
     */
    public Action getActionLCC() {
        return actionLCC;
    }

    public void setActionLCC(Action actionLCC) {
        this.actionLCC = actionLCC;
    }

    /**
     * Acción de MPO.
     *
     * @return {@link Action}
     */
    public Action getActionMPO() {
        return actionMPO;
    }

    public void setActionMPO(Action actionMPO) {
        this.actionMPO = actionMPO;
    }

    /**
     * Acción de análisis de causa raíz.
     *
     * @return {@link Action}
     */
    public Action getActionRCA() {
        return actionRCA;
    }

    public void setActionRCA(Action actionRCA) {
        this.actionRCA = actionRCA;
    }

    /**
     * Acción de OEE.
     *
     * @return {@link Action}
     */
    public Action getActionOee() {
        return actionOee;
    }

    public void setActionOee(Action actionOee) {
        this.actionOee = actionOee;
    }

    /**
     * Acción de KPI cluster.
     *
     * @return {@link Action}
     */
    public Action getActionCluster() {
        return actionCluster;
    }

    public void setActionCluster(Action actionCluster) {
        this.actionCluster = actionCluster;
    }

    /**
     * Acción de configuración.
     *
     * @return {@link Action}
     */
    public Action getActionAdmin() {
        return actionAdmin;
    }

    public void setActionAdmin(Action actionAdmin) {
        this.actionAdmin = actionAdmin;
    }

    /**
     * Acción de proyectos.
     *
     * @return {@link Action}
     */
    public Action getActionPos() {
        return actionPos;
    }

    public void setActionPos(Action actionPos) {
        this.actionPos = actionPos;
    }
}
