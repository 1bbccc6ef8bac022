package cl.cgs.rmesdata.transform.table.performance.base;

/* SKELETON */
public class RMDPerformanceTableModel {
}
