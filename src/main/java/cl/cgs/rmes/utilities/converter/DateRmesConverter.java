/*
 * Formats and parses Dates with the shared DateFormatRmes instance, and writes the null string for
 * null.
 */
package cl.cgs.rmes.utilities.converter;

import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.text.ParseException;
import java.util.Date;

public class DateRmesConverter extends AConverter<Date> {

	@Override
	public String format(Date value) {
		if (value != null) {
			return DateFormatRmes.getInstance().format(value);
		} else {
			return getNullString();
		}
	}

	@Override
	public Date parse(String str) throws ParseException {
		// A NumberFormatException from the parser is rethrown as a ParseException at offset 0, so
		// callers catch only one exception type.
		try {
			return DateFormatRmes.getInstance().parse(str);
		} catch (NumberFormatException e) {
			throw new ParseException(e.getMessage(), 0);
		}
	}

}
