/*
 * Stores a DFSValue as its constant identifier and reads it back with valueOf, so "LATIN" parses
 * but "Latino" or "latin" fails with a ParseException at offset 0.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class DFSValueConverter implements IConverter<DFSValue>{
    
    @Override
    public String format(DFSValue value) {
       if (value == null)
            return "";
        return value.name();
    }
    
    @Override
    public DFSValue parse(String str) throws ParseException {
        try {
            return DFSValue.valueOf(str);
        } catch(IllegalArgumentException e) {
            throw new ParseException(e.getMessage(), 0);
        }
    }
    
}
