package cl.cgs.rmesdata.extract.performance;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.PISource;
import cl.cgs.rmesdata.datasource.pisystem.performance.PIPerformanceBasicExtractor;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.performance.WarehousePerformanceBasicExtractor;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

/**
 * Crea el extractor de perdidas por rendimiento que corresponde a una fuente: PI System calcula
 * las perdidas y el almacen de RMESdata guarda las registradas.
 */
public class PerformanceExtractorFactory {

    /**
     * @return the extractor for the source, or null when the source has no performance data or
     *         there is no configuration
     */
    public static IPerformanceExtractor create(ISource source, RMDConfiguration configuration) {
        // A null configuration returns null before the source type is checked, so callers must
        // handle null even for PI and warehouse sources.
        if (configuration == null) {
            return null;
        }
        // Both extractors receive the same subsystems and filters from the configuration; any
        // other source type yields null.
        if (source instanceof PISource) {
            return new PIPerformanceBasicExtractor(source, configuration.getSubsystems(), configuration.getFilters());
        } else if (source instanceof WarehouseSource) {
            return new WarehousePerformanceBasicExtractor(source, configuration.getSubsystems(), configuration.getFilters());
        }
        return null;
    }
}
