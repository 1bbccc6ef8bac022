package cl.cgs.rmesdata.load.csv;

/* SKELETON */
public class RMDCSVSortedDataExporter {
}
