/*
 * Converts a TupleType to and from its exact constant name, with null formatted as an empty
 * string.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

public class TupleTypeConverter implements IConverter<TupleType> {

	@Override
	public String format(TupleType value) {
		return value != null ? value.name() : "";
	}

	@Override
	public TupleType parse(String str) throws ParseException {
		try {
			return TupleType.valueOf(str);
		} catch (IllegalArgumentException e) {
			// Unknown names become a ParseException at offset 0.
			throw new ParseException(e.getMessage(), 0);
		}
	}
}
