package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.ParseException;

/**
 * Formats a TupleType for display as its getFullName text, with an empty string for null.
 */
public class TupleTypeUiConverter implements IConverter<TupleType> {

	@Override
	public String format(TupleType value) {
		return value != null ? value.getFullName() : "";
	}

	@Override
	public TupleType parse(String str) throws ParseException {
		return null;
	}
}
