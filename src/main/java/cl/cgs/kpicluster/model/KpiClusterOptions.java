package cl.cgs.kpicluster.model;

/**
 * Opciones del módulo de Cluster de datos.
 *
 */
public final class KpiClusterOptions {

    /** Estrategia métrica en todo el cluster. */
    private KpiClusterMetricType type;

    /**
     * A new options object always starts with the FLEET strategy.
     */
    public KpiClusterOptions() {
        reloadDefaults();
    }

    /**
     * Pone en default las opciones.
     */
    public void reloadDefaults() {
        type = KpiClusterMetricType.FLEET;
    }

    /**
     * Retorna el atributo <code>type</code>.
     */
    public KpiClusterMetricType getType() {
        return type;
    }

    /**
     * Asigna el atributo <code> type </code>.
     */
    public void setType(final KpiClusterMetricType type) {
        this.type = type;
    }

    /**
     * Retorna duplicado del estado actual.
     */
    public KpiClusterOptions duplicate() {
        // The duplicate copies only the type, which is the only state this class holds.
        final KpiClusterOptions options = new KpiClusterOptions();
        options.type = this.type;
        return options;
    }

    /**
     * Actualiza estado actual referenciado con datos desde un buffer.
     */
    public void update(final KpiClusterOptions buffer) {
        // Copies the type from the buffer, so edits made to a duplicate only take effect here
        // through update.
        type = buffer.getType();
    }

}
