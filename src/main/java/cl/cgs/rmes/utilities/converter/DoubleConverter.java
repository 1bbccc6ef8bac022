package cl.cgs.rmes.utilities.converter;

import java.text.ParseException;

/**
 * Converts doubles to and from Java's plain text form ("12.5"), which does not depend on the
 * configured separators; used to store values.
 */
public class DoubleConverter extends AConverter<Double> {

	@Override
	public String format(Double value) {
		return value != null ? value.toString() : getNullString();
	}

	@Override
	public Double parse(String str) throws ParseException {
		try {
			// Surrounding spaces are allowed, and Double.valueOf also accepts forms such as "1e3"
			// and "NaN". A null string becomes a ParseException at offset 0.
			return Double.valueOf(str.trim());
		} catch (NumberFormatException | NullPointerException ex) {
			throw new ParseException("Numero no valido: " + str, 0);
		}
	}
}
