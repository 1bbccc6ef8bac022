/*
 * Renders a DFSValue as its printable label, or an empty string for null; parse returns null for
 * any input, so only the format side yields text.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class DFSValueUiConverter implements IConverter<DFSValue> {
    
    @Override
    public String format(DFSValue value) {
       if (value == null)
            return "";
        return value.getPrintable();
    }
    
    @Override
    public DFSValue parse(String str) throws ParseException {
        return null;
    }
    
}
