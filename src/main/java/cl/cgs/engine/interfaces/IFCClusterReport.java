package cl.cgs.engine.interfaces;

import cl.cgs.engine.cluster.KpiClusterMetricTypeServer;
import cl.cgs.engine.cluster.KpiClusterUnitTypeServer;
import cl.cgs.engine.transportadores.EngineNode;

import java.util.List;

import javax.ejb.Remote;

/**
 * Interfaz remota de los reportes de cluster de KPI de una planta.
 */
@Remote
public interface IFCClusterReport {

    void testClusterReprot();

    /**
     * Dates travel as Strings. The metric and unit types are the same ones
     * configureReportClusterConfig sets for a plant.
     */
    void createClusterReport(EngineNode node, String fromDate, String toDate, List<String> clusterLists,
            KpiClusterMetricTypeServer clusterMetricTypeServer, KpiClusterUnitTypeServer clusterUnitTypeServer);

    void setNeedClusterReport(int idPlanta, boolean needCluster);

    void configureReportClusterConfig(int idPlanta, KpiClusterMetricTypeServer clusterMetricTypeServer,
            KpiClusterUnitTypeServer clusterUnitTypeServer);
}
