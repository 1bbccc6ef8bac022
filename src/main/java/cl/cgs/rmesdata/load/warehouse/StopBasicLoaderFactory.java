/*
 * Picks a concrete stop loader from the runtime type of a warehouse data source. The shared stop
 * map and the list of used data-source positions are passed through unchanged.
 */
package cl.cgs.rmesdata.load.warehouse;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceMySQL;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.datasource.warehouse.stops.WarehouseStopBasicLoaderMySQL;
import cl.cgs.rmesdata.datasource.warehouse.stops.WarehouseStopBasicLoaderSQLServer;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.util.List;
import java.util.Map;

/**
 * Factory de cargadores segun el tipo de fuente
 */
public class StopBasicLoaderFactory {

    /**
     * Only MySQL and SQL Server warehouse sources are recognised. Any other type, or a null source
     * (instanceof is false for null), returns null, so callers must check the result.
     */
    public static IStopLoader create(ISource ds, Map<String, List<IRMDStop>> rDataObj, List<Integer> usedDataSourcePos) {
        if(ds instanceof WarehouseSourceMySQL) {
            return new WarehouseStopBasicLoaderMySQL(ds, rDataObj, usedDataSourcePos);
        }
        else if(ds instanceof WarehouseSourceSQLServer) {
            return new WarehouseStopBasicLoaderSQLServer(ds, rDataObj, usedDataSourcePos);
        }
        else {
            return null;
        }
    }
}
