package cl.cgs.histrmesdata.main.metric;

/* SKELETON */
public class MantTimesMetric {
}
