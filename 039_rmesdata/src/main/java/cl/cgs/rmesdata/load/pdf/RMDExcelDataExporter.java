package cl.cgs.rmesdata.load.pdf;

/* SKELETON */
public class RMDExcelDataExporter {
}
