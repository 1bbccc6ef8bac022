/*
 * Persists a LanguageValue by its constant identifier, such as "ENGLISH", and parses only that
 * exact spelling; the display name "Ingles" or lowercase "english" raises a ParseException at
 * offset 0.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class LanguageValueConverter implements IConverter<LanguageValue>{
    @Override
    public String format(LanguageValue value) {
        if (value == null)
            return "";
        return value.name();
    }
    
    @Override
    public LanguageValue parse(String str) throws ParseException {
        try {
            return LanguageValue.valueOf(str);
        } catch(IllegalArgumentException e) {
            throw new ParseException(e.getMessage(), 0);
        }
    }

}
