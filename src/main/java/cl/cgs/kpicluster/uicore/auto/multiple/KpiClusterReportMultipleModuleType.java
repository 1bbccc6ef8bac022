package cl.cgs.kpicluster.uicore.auto.multiple;

import cl.cgs.rmes.utilities.Keys;

/**
 * Análisis del reporte comparativo de clusters, en el orden de sus capítulos (y de los
 * indicadores de inclusión del modelo).
 */
public enum KpiClusterReportMultipleModuleType {

    /**
     * Declaration order is the chapter order, and ordinal() indexes the model's includes array, so
     * reordering changes which flag belongs to which analysis.
     */
    AVAIL("Disponibilidad/Utilizacion"),
    MEAN_TIMES("Indicadores_Medios_de_Confiabilidad_y_Mantenibilidad"),
    RESUME("Resumen_Indicadores"),
    JACK_KNIFE("Jack_Knife");

    private final String key;

    KpiClusterReportMultipleModuleType(String key) {
        this.key = key;
    }

    public String getName() {
        return Keys.get(key);
    }
}
