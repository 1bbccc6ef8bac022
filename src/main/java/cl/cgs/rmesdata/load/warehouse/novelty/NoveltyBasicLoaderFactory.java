/*
 * Picks the warehouse novelty loader that matches the concrete warehouse class of the source,
 * passing the novelty map and the imported indexes straight to its constructor.
 */
package cl.cgs.rmesdata.load.warehouse.novelty;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceMySQL;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.datasource.warehouse.novelty.WarehouseNoveltyBasicLoaderMySQL;
import cl.cgs.rmesdata.datasource.warehouse.novelty.WarehouseNoveltyBasicLoaderSQLServer;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;

import java.util.List;
import java.util.Map;

public class NoveltyBasicLoaderFactory {

    public static INoveltyLoader create(ISource ds, Map<String, List<IRMDNovelty>> rDataObj, List<Integer> importedIndexes) {
        if (ds instanceof WarehouseSourceMySQL) {
            return new WarehouseNoveltyBasicLoaderMySQL(ds, rDataObj, importedIndexes);
        } else if (ds instanceof WarehouseSourceSQLServer) {
            return new WarehouseNoveltyBasicLoaderSQLServer(ds, rDataObj, importedIndexes);
        }
        // Reached for any other source, and for a null one since instanceof is then false, so
        // callers must check the result for null.
        return null;
    }
}
