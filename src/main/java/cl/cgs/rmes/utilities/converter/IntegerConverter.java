package cl.cgs.rmes.utilities.converter;

import java.text.ParseException;

/**
 * Converts integers to and from plain decimal text ("1234"), the same for files and for the UI.
 */
public class IntegerConverter extends AConverter<Integer> {

	@Override
	public String format(Integer value) {
		return value != null ? value.toString() : getNullString();
	}

	@Override
	public Integer parse(String str) throws ParseException {
		try {
			// Out-of-range text such as "2147483648" and decimals such as "1.0" fail as
			// ParseException at offset 0.
			return Integer.valueOf(str.trim());
		} catch (NumberFormatException | NullPointerException ex) {
			throw new ParseException("Entero no valido: " + str, 0);
		}
	}
}
