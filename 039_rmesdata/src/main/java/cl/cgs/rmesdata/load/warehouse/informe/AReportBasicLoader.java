package cl.cgs.rmesdata.load.warehouse.informe;

/* SKELETON */
public abstract class AReportBasicLoader {
}
