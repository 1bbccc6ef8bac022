package cl.cgs.rmesdata.transform.preferences.base;

/* SKELETON */
public class PerformanceMinFields {
}
