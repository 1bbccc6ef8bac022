/*
 * Converts time-of-day Dates through DateFormatRmes's time-only methods; null formats as the null
 * string.
 */
package cl.cgs.rmes.utilities.converter;

import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.text.ParseException;
import java.util.Date;

public class TimeConverter extends AConverter {

	@Override
	public String format(Object value) {
		if (value == null) {
			return getNullString();
		}
		// Non-null values are cast to Date, so values of any other type throw a
		// ClassCastException.
		return DateFormatRmes.getInstance().formatOnlyTime((Date) value);
	}

	@Override
	public Object parse(String str) throws ParseException {
		return DateFormatRmes.getInstance().parseOnlyTime(str);
	}

}
