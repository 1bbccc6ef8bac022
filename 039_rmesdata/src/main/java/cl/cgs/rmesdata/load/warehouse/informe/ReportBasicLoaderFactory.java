package cl.cgs.rmesdata.load.warehouse.informe;

/* SKELETON */
public class ReportBasicLoaderFactory {
}
