package cl.cgs.rmes.utilities.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter extends AConverter<Date> {

	private SimpleDateFormat sdf;

	/**
	 * All formatting and parsing goes through this one SimpleDateFormat instance. A null value is
	 * formatted as the null string.
	 */
	public DateConverter(SimpleDateFormat sdf) {
		this.sdf = sdf;
	}

	@Override
	public String format(Date value) {
		return value != null ? sdf.format(value) : getNullString();
	}

	@Override
	public Date parse(String str) throws ParseException {
		return sdf.parse(str);
	}
}
