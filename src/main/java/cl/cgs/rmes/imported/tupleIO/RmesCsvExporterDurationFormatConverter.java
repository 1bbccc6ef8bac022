/*
 * Turns each duration format into a localized label for display; a null value gives an empty
 * string.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class RmesCsvExporterDurationFormatConverter implements IConverter<RmesCsvExporterDurationFormat>{
    
    @Override
    public String format(RmesCsvExporterDurationFormat value) {
        if(value == null) {
            return "";
        }
        
        // Every constant has its own case, so the default branch fires only if a constant is added
        // without a label.
        switch(value){
            case HOURS:
                return Keys.Horas;
            
            case SECONDS:
                return Keys.Segundos;
                
            case MILLIS:
                return Keys.get("Milisegundos");
                
            default:
                throw new RuntimeException("'RmesCsvExporterDurationFormat' no soportado: " + value);
        }
    }

    @Override
    public RmesCsvExporterDurationFormat parse(String text) throws ParseException {
        return null;
    }
    
    
}
