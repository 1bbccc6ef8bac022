package cl.cgs.rmesdata.transform.table.stops.base;

/* SKELETON */
public class RMDTopStopTableModel {
}
