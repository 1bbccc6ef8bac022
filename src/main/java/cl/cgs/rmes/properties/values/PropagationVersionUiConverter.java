/*
 * Displays a PropagationVersion through its getName text, with null shown as an empty string;
 * parse returns null for every input, so display text cannot be read back.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.historicCore.PropagationVersion;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class PropagationVersionUiConverter implements IConverter<PropagationVersion> {
    
    @Override
    public String format(PropagationVersion value) {
       if (value == null)
            return "";
        return value.getName();
    }
    
    @Override
    public PropagationVersion parse(String str) throws ParseException {
        return null;
    }
    
}
