/*
 * Persists a TypeList as its serialize string; null formats to "", a null string fails with a
 * ParseException, and an empty string parses to an empty list.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class TypeListConverter implements IConverter<TypeList> {

    @Override
    public String format(TypeList value) {
        if (value == null) {
            return "";
        } else {
            return value.serialize();
        }
    }

    @Override
    public TypeList parse(String str) throws ParseException {
        if (str == null) {
            throw new ParseException("String nulo o vacio", 0);
        } else {
            return new TypeList(str);
        }
    }

}
