package cl.cgs.rmesdata.transform.table.stops.sort;

/* SKELETON */
public class RMDStopSorter {
}
