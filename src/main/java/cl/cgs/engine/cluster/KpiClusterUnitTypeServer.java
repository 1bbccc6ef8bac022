package cl.cgs.engine.cluster;

/**
 * Tipo de unidad del cluster tal como viaja al servidor; las constantes se llaman igual que las
 * de KpiClusterUnitType del cliente (UtilKPICluster las convierte por nombre).
 */
public enum KpiClusterUnitTypeServer {

    /**
     * Renaming a constant breaks the by-name match with KpiClusterUnitType.
     */
    SUBSYSTEM, EQUIPMENT
}
