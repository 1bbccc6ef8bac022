package cl.cgs.engine.cluster;

/**
 * Estrategia métrica del cluster tal como viaja al servidor; las constantes se llaman igual que
 * las de KpiClusterMetricType del cliente (UtilKPICluster las convierte por nombre).
 */
public enum KpiClusterMetricTypeServer {

    /**
     * Renaming a constant breaks the by-name match with KpiClusterMetricType.
     */
    FLEET, MEAN
}
