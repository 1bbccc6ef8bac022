/*
 * Turns epoch-millisecond Long values or Date values into right-aligned text with a
 * SimpleDateFormat, and parses text back through the shared DateFormatRmes instance. Null gives
 * "-"; any other type also gives "-" and is logged.
 */
package cl.cgs.rmes.ide.cell.formatter;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;

public class DateCellFormatter extends ADataCellFormatter {

	private static transient PluginLogger log = PluginServices
			.getLogger(DateCellFormatter.class);

	/**
	 * Defaults to fullDateFormatA of the DateFormatRmes singleton; the second constructor replaces
	 * it after this() has set the alignment.
	 */
	private SimpleDateFormat formatter = DateFormatRmes.getInstance().fullDateFormatA;

	public DateCellFormatter() {
		this.alignment = JLabel.RIGHT;
	}

	public DateCellFormatter(SimpleDateFormat formatterCustom) {
		this();
		this.formatter = formatterCustom;
	}

	@Override
	public String format(Object value) {
		String strValue = "-";
		if (value != null) {
			// A Long is read as milliseconds since the epoch, so 0L formats as the epoch instant
			// in the formatter's time zone.
			if (value instanceof Long) {
				Long longValue = (Long) value;
				Date dateValue = new Date(longValue);
				strValue = formatter.format(dateValue);
			} else if (value instanceof Date) {
				Date dateValue = (Date) value;
				strValue = formatter.format(dateValue);
			} else {
				log.error("El valor entregado " + value
						+ "no puede formatearse como fecha");
			}
		}

		return strValue;
	}

	@Override
	public Object parse(String text) throws ParseException {
		// Parsing goes through DateFormatRmes, not through the formatter field.
		return DateFormatRmes.getInstance().parse(text);
	}

}
