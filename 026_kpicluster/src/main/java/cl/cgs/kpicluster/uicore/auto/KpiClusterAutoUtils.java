package cl.cgs.kpicluster.uicore.auto;

/* SKELETON-J */
public class KpiClusterAutoUtils {
}
