package cl.cgs.kpicluster.uicore.auto.single;

/* SKELETON-J */
public class KpiClusterReportSingleModule {
}
