package cl.cgs.rmesdata.transform.table.performance.action;

/* SKELETON */
public class RMDPastePerformanceAction {
}
