package cl.cgs.rmes.calculators.kpicluster;

import cl.cgs.rmes.utilities.Keys;

/**
 * Estrategia metrica del cluster: metodo de la flota (los indicadores se calculan sobre la suma de
 * los tiempos de sus unidades) o promedio de los indicadores de sus unidades.
 */
public enum KpiClusterMetricType {

    /**
     * These strings are keys passed to Keys.get in getName, not display text.
     */
    FLEET("Flota"), MEAN("Promedio");

    private final String name;

    KpiClusterMetricType(final String name) {
        this.name = name;
    }

    public String getName() {
        return Keys.get(name);
    }
}
