package cl.cgs.kpicluster.uicore.auto.multiple;

/* SKELETON-J */
public class KpiClusterReportMultipleOutputModel {
}
