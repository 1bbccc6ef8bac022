package cl.cgs.rmesdata.datasource.pisystem.performance;

/* SKELETON */
public class PIPerformanceData {
}
