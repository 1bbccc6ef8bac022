package cl.cgs.rmesdata.extract.production;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.PISource;
import cl.cgs.rmesdata.datasource.pisystem.production.PIProductionBasicExtractor;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

/**
 * Crea el extractor de produccion que corresponde a una fuente; solo PI System entrega variables
 * de produccion.
 */
public class ProductionExtractorFactory {

    /**
     * @return the extractor for the source, or null when the source has no production variables
     *         or there is no production configuration
     */
    public static IProductionExtractor create(ISource source, RMDConfiguration configuration) {
        if (configuration == null) {
            return null;
        }
        // Only a PISource gets an extractor, and unlike the performance factory no filters are
        // passed; every other source yields null.
        if (source instanceof PISource) {
            return new PIProductionBasicExtractor(source, configuration.getSubsystems());
        }
        return null;
    }
}
