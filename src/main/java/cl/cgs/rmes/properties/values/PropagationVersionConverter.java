/*
 * Stores a PropagationVersion as its constant identifier and restores it with valueOf; an unknown
 * or differently cased name surfaces as a ParseException at offset 0, and null formats to an empty
 * string that parse then rejects.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.historicCore.PropagationVersion;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class PropagationVersionConverter implements IConverter<PropagationVersion>{
    
    @Override
    public String format(PropagationVersion value) {
       if (value == null)
            return "";
        return value.name();
    }
    
    @Override
    public PropagationVersion parse(String str) throws ParseException {
        try {
            return PropagationVersion.valueOf(str);
        } catch(IllegalArgumentException e) {
            throw new ParseException(e.getMessage(), 0);
        }
    }
    
}
