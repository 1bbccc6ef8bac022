package cl.cgs.rmes.server;

import cl.cgs.engine.cluster.KpiClusterMetricTypeServer;
import cl.cgs.engine.cluster.KpiClusterUnitTypeServer;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;

/**
 * Conversión entre los tipos de cluster de KPI del servidor y los del cliente, y su forma de texto
 * guardada en la configuración de los reportes. Los tipos se corresponden por el nombre de la
 * constante.
 */
public class UtilKPICluster {

    /**
     * Needs every server constant to have a client constant of the same name. A name with no match
     * makes valueOf throw IllegalArgumentException.
     */
    public static KpiClusterMetricType getKpiClusterMetricTypeClient(KpiClusterMetricTypeServer type) {
        return type == null ? null : KpiClusterMetricType.valueOf(type.name());
    }

    public static KpiClusterUnitType getKpiClusterUnitTypeClient(KpiClusterUnitTypeServer type) {
        return type == null ? null : KpiClusterUnitType.valueOf(type.name());
    }

    /**
     * Only null maps to null. Any other text must match a constant name exactly, case included, or
     * valueOf throws IllegalArgumentException.
     */
    public static KpiClusterMetricType getKpiClusterMetricTypeByName(String name) {
        return name == null ? null : KpiClusterMetricType.valueOf(name);
    }

    public static KpiClusterUnitType getKpiClusterUnitTypeByName(String name) {
        return name == null ? null : KpiClusterUnitType.valueOf(name);
    }

    /**
     * The inverse of getKpiClusterMetricTypeByName, so the stored name reads back as the same
     * constant.
     */
    public static String getKpiClusterMetricTypeAsString(KpiClusterMetricType type) {
        return type == null ? null : type.name();
    }

    public static String getKpiClusterUnitTypeAsString(KpiClusterUnitType type) {
        return type == null ? null : type.name();
    }
}
