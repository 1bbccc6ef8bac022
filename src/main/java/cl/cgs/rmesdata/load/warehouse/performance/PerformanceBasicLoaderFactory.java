package cl.cgs.rmesdata.load.warehouse.performance;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.performance.WarehousePerformanceBasicLoader;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;

import java.util.List;
import java.util.Map;

public class PerformanceBasicLoaderFactory {

    /**
     * Any source other than a warehouse yields null, so callers must check the result before use.
     */
    public static IPerformanceLoader create(ISource ds, Map<String, List<IRMDPerformance>> rDataObj, List<Integer> importedIndexes) {
        // Unlike the novelty factory, a single loader class serves every WarehouseSource.
        if (ds instanceof WarehouseSource) {
            return new WarehousePerformanceBasicLoader(ds, rDataObj, importedIndexes);
        }
        return null;
    }
}
