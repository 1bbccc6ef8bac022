package cl.cgs.rmesdata.datasource.csv;

/* SKELETON */
public class CSVSource {
}
