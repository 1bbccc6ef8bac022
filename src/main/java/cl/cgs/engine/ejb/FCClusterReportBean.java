/*
 * Stateless bean that serves cluster report requests from offline reports by looking up the plant
 * entity through the JPA controller and delegating the work. Cluster metric and unit types arrive
 * as server-side values and are converted into client-side types by UtilKPICluster before they are
 * used. createClusterReport hands the converted types to the automated reports bean.
 * configureReportClusterConfig stores only their names in a report cluster config, and
 * setNeedClusterReport passes a flag straight to the controller.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.cluster.KpiClusterMetricTypeServer;
import cl.cgs.engine.cluster.KpiClusterUnitTypeServer;
import cl.cgs.engine.ejb.local.beans.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.beans.UtilitiesTimeBean;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.interfaces.IFCClusterReport;
import cl.cgs.engine.jpa.ClusterReportConfig;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.server.UtilKPICluster;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Bean utilizado para realizar peticiones desde reports offline
 */
@Stateless
public class FCClusterReportBean implements IFCClusterReport {

    private static final transient ILogger LOG = new LoggerWrapper(FCClusterReportBean.class);

    @EJB
    IRepositorioLocal irepositorio;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    UtilitiesTimeBean utilitiesTimeBean;

    @EJB
    IAutomatedReportsLocal automatedReportsLocal;

    @EJB
    ConfigurationServerBean conFigurationServerBean;

    /**
     * Connection check that logs a debug message and performs one plant lookup with a fixed id.
     * The lookup's result is not kept, so the call also exercises the JPA controller.
     */
    @Override
    public void testClusterReprot() {
        LOG.debug("Conexión con bean FCClusterReportBean establecida");
        fcRmesEngineJpaControllerLocal.plantasFind(36);
    }


    /**
     * The node's id is used as a plant id, but the id sent onward is read back from the loaded
     * Plantas entity. The fixed value 3 is passed through unchanged.
     */
    @Override
    public void createClusterReport(EngineNode node, String fromDate, String toDate, List<String> clusterLists,
            KpiClusterMetricTypeServer clusterMetricTypeServer, KpiClusterUnitTypeServer clusterUnitTypeServer) {
        // recupero id cadena
        Integer idNode = node.getIdNode();
        // recupero cadena de base de datos
        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idNode);

        // Conversion comes first because historicalReportsPlusCluster takes the client-side metric
        // and unit types, not the server-side ones.
        KpiClusterMetricType clusterMetricTypeClient = UtilKPICluster.getKpiClusterMetricTypeClient(clusterMetricTypeServer);
        KpiClusterUnitType clusterUnitTypeClient = UtilKPICluster.getKpiClusterUnitTypeClient(clusterUnitTypeServer);

        automatedReportsLocal.historicalReportsPlusCluster(planta.getIdPlanta(), fromDate, toDate, 3, clusterLists, clusterMetricTypeClient, clusterUnitTypeClient);

    }

    @Override
    public void setNeedClusterReport(int idPlanta, boolean needCluster) {
        // setea parametro necesidad cluster
        fcRmesEngineJpaControllerLocal.setNeedClusterReport(idPlanta, needCluster);
    }

    /**
     * En caso de no existir, crea una nueva configuración de cluster para el
     * reporte, sino ya existe, actualiza las características específicas del
     * cluster vigentes actualmente.
     *
     * @param idPlanta idPlanta
     * @param clusterMetricTypeServer clusterMetricTypeServer
     * @param clusterUnitTypeServer clusterUnitTypeServer
     */
    @Override
    public void configureReportClusterConfig(int idPlanta, KpiClusterMetricTypeServer clusterMetricTypeServer, KpiClusterUnitTypeServer clusterUnitTypeServer) {
        KpiClusterMetricType kpiClusterMetricTypeClient = UtilKPICluster.getKpiClusterMetricTypeClient(clusterMetricTypeServer);
        KpiClusterUnitType kpiClusterUnitTypeClient = UtilKPICluster.getKpiClusterUnitTypeClient(clusterUnitTypeServer);

        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
        // Only the names of the converted types are stored. The controller returns the config it
        // created or updated for this plant.
        ClusterReportConfig reportClusterConfig = fcRmesEngineJpaControllerLocal.CreateOrUpdateReportClusterConfig(planta, kpiClusterMetricTypeClient.getName(), kpiClusterUnitTypeClient.getName());

        // The resulting config object is logged as is, so its string form is what appears in the
        // debug log.
        LOG.debug(reportClusterConfig);
    }

}
