package cl.cgs.rmesdata.load.warehouse.informe;

import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.report.WarehouseReportBasicLoaderSQLServer;

/**
 * Factory de cargadores de informes segun el almacen.
 */
public class ReportBasicLoaderFactory {

    /**
     * The report tables are written with SQL Server syntax, the only report loader there is.
     */
    public static IReportLoader create(WarehouseSource warehouse) {
        // Every warehouse gets the SQL Server loader, because the warehouse type is never checked
        // here.
        return new WarehouseReportBasicLoaderSQLServer(warehouse);
    }
}
