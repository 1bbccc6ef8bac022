/*
 * Turns a LanguageValue into text by passing its display name, for example "Ingles", as the key to
 * Keys.get; null gives an empty string and parse returns null.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class LanguageValueUiConverter implements IConverter<LanguageValue> {
    
    @Override
    public String format(LanguageValue value) {
       if (value == null)
            return "";
        return Keys.get(value.toString());
    }
    
    @Override
    public LanguageValue parse(String str) throws ParseException {
        return null;
    }
    
}
