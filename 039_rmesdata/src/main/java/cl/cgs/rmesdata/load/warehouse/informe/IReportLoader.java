package cl.cgs.rmesdata.load.warehouse.informe;

/* SKELETON */
public interface IReportLoader {
}
