package cl.cgs.rmesdata.extract.novelty;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.novelty.WarehouseNoveltyBasicExtractor;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

/**
 * Crea el extractor de novedades que corresponde a una fuente; las novedades se registran en el
 * almacen de RMESdata.
 */
public class NoveltyExtractorFactory {

    /**
     * @return the extractor for the source, or null when the source holds no novelties
     */
    public static INoveltyExtractor create(ISource source, RMDConfiguration configuration) {
        // Any other source, including a null one, gives null, so callers must check the result.
        // The configuration must be non-null for a warehouse source.
        if (source instanceof WarehouseSource) {
            return new WarehouseNoveltyBasicExtractor(source, configuration.getSubsystems());
        }
        return null;
    }
}
