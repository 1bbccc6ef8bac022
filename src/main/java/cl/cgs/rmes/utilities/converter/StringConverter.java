/*
 * Shows a value's toString text, or the null string for null, and parses text back as itself.
 */
package cl.cgs.rmes.utilities.converter;

import java.text.ParseException;

public class StringConverter extends AConverter {

	@Override
	public String format(Object value) {
		return value != null ? value.toString() : getNullString();
	}

	@Override
	public Object parse(String str) throws ParseException {
		return str;
	}
}
