package cl.cgs.rmesdata.transform.preferences.report;

/* SKELETON */
public class RMDReportConfiguration {
}
