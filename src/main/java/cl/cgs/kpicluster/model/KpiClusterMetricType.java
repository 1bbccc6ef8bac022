package cl.cgs.kpicluster.model;

import cl.cgs.rmes.utilities.Keys;

/**
 * Estrategia métrica del cluster. Hay dos maneras de calcular métricas para cluster; ya sea con el método de la flota (suma de los valores de sus hijos)
 * o sacando un promedio de los indicadores de sus hijos.
 */
public enum KpiClusterMetricType {

    /**
     * The names passed here are keys for Keys.get; getName returns the looked-up text, not the
     * constant name.
     */
    FLEET("Flota"), MEAN("Promedio");

    private String name;

    KpiClusterMetricType(final String name) {
        this.name = name;
    }

    public String getName() {
        return Keys.get(name);
    }
}
