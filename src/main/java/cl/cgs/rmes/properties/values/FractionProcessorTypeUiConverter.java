/*
 * Shows a FractionProcessorType by the text its getName returns, or an empty string for null;
 * parse returns null whatever string it is given.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class FractionProcessorTypeUiConverter implements IConverter<FractionProcessorType> {
    
    @Override
    public String format(FractionProcessorType value) {
       if (value == null)
            return "";
        return value.getName();
    }
    
    @Override
    public FractionProcessorType parse(String str) throws ParseException {
        return null;
    }
    
}
