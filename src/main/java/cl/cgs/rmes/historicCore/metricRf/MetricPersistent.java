package cl.cgs.rmes.historicCore.metricRf;

import cl.garvonix.odb.core.ODBPersistent;

/**
 * <code>MetricPersistent</code> es la interfaz padre de todas las formas de clases que
 * contienen resultados de valores de KPI que se persisten y que son suceptibles
 * de tener variantes en su forma de comportamiento.
 */
public interface MetricPersistent extends ODBPersistent {

}
