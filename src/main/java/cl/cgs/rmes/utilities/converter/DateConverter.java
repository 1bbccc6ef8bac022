package cl.cgs.rmes.utilities.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter extends AConverter<Date> {

	private SimpleDateFormat sdf;

	/**
	 * All formatting and parsing goes through this one SimpleDateFormat instance. A null value is
	 * passed straight to it.
	 */
	public DateConverter(SimpleDateFormat sdf) {
		this.sdf = sdf;
	}

	@Override
	public String format(Date value) {
		return sdf.format(value);
	}

	@Override
	public Date parse(String str) throws ParseException {
		return sdf.parse(str);
	}
}
