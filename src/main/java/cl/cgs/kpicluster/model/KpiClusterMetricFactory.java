package cl.cgs.kpicluster.model;

/**
 * Fabrica de metricas, en implementación por cluster de datos. Crea instancias según el tipo indicado.
 */
public final class KpiClusterMetricFactory {

    private KpiClusterMetricFactory() {
    }

    /**
     * Each call returns a new instance; a null type throws NullPointerException at the switch.
     */
    public static KpiClusterMetric create(final KpiClusterMetricType type) {
        switch (type) {
        case FLEET:
            return new KpiClusterMetricFleet();
        case MEAN:
            return new KpiClusterMetricAverage();
        default:
            throw new RuntimeException("Tipo no soportado: " + type);
        }
    }
}
