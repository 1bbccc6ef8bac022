/*
 * Stores a FractionProcessorType as its constant identifier and restores it with valueOf, which
 * needs an exact, case-sensitive match.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class FractionProcessorTypeConverter implements IConverter<FractionProcessorType>{
    
    @Override
    public String format(FractionProcessorType value) {
       // Null becomes an empty string, which parse then rejects, so null does not come back from a
       // round trip.
       if (value == null)
            return "";
        return value.name();
    }
    
    @Override
    public FractionProcessorType parse(String str) throws ParseException {
        try {
            return FractionProcessorType.valueOf(str);
        } catch(IllegalArgumentException e) {
            // Offset 0 is used because valueOf reports no position for the mismatch.
            throw new ParseException(e.getMessage(), 0);
        }
    }
    
}
