package cl.cgs.kpicluster.uicore.auto.single;

import cl.cgs.rmes.utilities.Keys;

/**
 * Análisis del reporte automático de un cluster, en el orden de sus capítulos (y de los
 * indicadores de inclusión del modelo).
 */
public enum KpiClusterReportSingleModuleType {

    /**
     * Ordinals index the includes arrays of the model, the dialog and the exporter. Reordering the
     * constants changes which flag belongs to which analysis.
     */
    AVAIL("Disponibilidad/Utilizacion"),
    MEAN_TIMES("Indicadores_Tiempos_Medios"),
    MIX("Mix_de_Mantencion"),
    JACK_KNIFE("Jack_Knife"),
    PARETO("Pareto_por_Equipos"),
    REL("Confiabilidad"),
    FAILURE_MODE("Modos_de_Falla"),
    EPM("Efectividad_PM");

    private final String key;

    KpiClusterReportSingleModuleType(String key) {
        this.key = key;
    }

    public String getName() {
        return Keys.get(key);
    }
}
