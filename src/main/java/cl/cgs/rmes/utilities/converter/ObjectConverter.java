/*
 * Formats any object with toString and null as the null string; parse returns the text unchanged.
 */
package cl.cgs.rmes.utilities.converter;

import java.text.ParseException;

public class ObjectConverter extends AConverter {

	@Override
	public String format(Object value) {
		return value != null ? value.toString() : getNullString();
	}

	@Override
	public Object parse(String str) throws ParseException {
		return str;
	}
}
