package cl.cgs.kpicluster.uicore.auto.multiple;

import cl.cgs.kpicluster.uicore.auto.single.KpiClusterReportSingleModulePanelAbstract;

/**
 * Vista de un análisis del reporte comparativo de clusters: como la de un cluster, sus gráficos y
 * tablas con las observaciones.
 */
public abstract class KpiClusterReportMultipleModulePanelAbstract extends KpiClusterReportSingleModulePanelAbstract {
}
