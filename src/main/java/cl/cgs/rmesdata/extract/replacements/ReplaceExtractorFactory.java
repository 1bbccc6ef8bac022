package cl.cgs.rmesdata.extract.replacements;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.dispatch.DispatchSource;
import cl.cgs.rmesdata.datasource.ellipse.EllipseSource;
import cl.cgs.rmesdata.datasource.ellipse.replacements.EllipseReplaceBasicExtractor;
import cl.cgs.rmesdata.datasource.mysql.MySQLSource;
import cl.cgs.rmesdata.datasource.pisystem.PISource;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.util.List;

/**
 * Clase que se encarga de retornar un objeto IReplaceExtractor conocida
 * la fuente de datos.
 *
 */
public class ReplaceExtractorFactory {

    /**
     * This returns null for every source except EllipseSource, so callers must check the result
     * for null.
     */
    public static IReplaceExtractor create(ISource source, RMDConfiguration configuration) {
        IReplaceExtractor factory = null;
        List<RMDSubsystem> subsystems = configuration.getSubsystems();
        if (source instanceof PISource) {
            // Sin extractor de reemplazos para esta fuente
        } else if (source instanceof MySQLSource) {
            // Sin extractor de reemplazos para esta fuente
        } else if (source instanceof DispatchSource) {
            // Sin extractor de reemplazos para esta fuente
        } else if (source instanceof EllipseSource) {
            factory = new EllipseReplaceBasicExtractor(source, subsystems);
        }
        return factory;
    }
}
