/*
 * Converts Dates with DateFormatRmes's B variant; null formats as an empty string, not as the null
 * string.
 */
package cl.cgs.rmes.utilities.converter;

import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.text.ParseException;
import java.util.Date;

public class DateRmesFormatBConverter extends AConverter<Date> {

	@Override
	public String format(Date value) {
		if (value != null) {
			return DateFormatRmes.getInstance().formatB(value);
		}
		return "";
	}

	@Override
	public Date parse(String str) throws ParseException {
		// A NumberFormatException is rewrapped as a ParseException at offset 0, as
		// DateRmesConverter does.
		try {
			return DateFormatRmes.getInstance().parseB(str);
		} catch (NumberFormatException e) {
			throw new ParseException(e.getMessage(), 0);
		}	}

}
