package cl.cgs.kpicluster.plugin;

/* SKELETON-J */
public class KpiClusterPlugin {
}
