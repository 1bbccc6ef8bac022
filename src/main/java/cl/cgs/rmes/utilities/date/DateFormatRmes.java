package cl.cgs.rmes.utilities.date;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formatos de fecha de RMES. El formato A ("dd-MM-yyyy, HH:mm:ss") es el de los ficheros; el B
 * ("dd/MM/yyyy, HH:mm:ss") es el que se muestra en reportes. Una sola instancia compartida:
 * SimpleDateFormat no es thread-safe, asi que no se debe usar desde varios hilos a la vez.
 */
public final class DateFormatRmes {

	public static final String fullStringFormatA = "dd-MM-yyyy, HH:mm:ss";
	public static final String fullStringFormatB = "dd/MM/yyyy, HH:mm:ss";
	public static final String fullStringFormatC = "dd-MM-yyyy, HH:mm";
	public static final String fullStringFormatD = "dd/MM/yyyy, HH:mm";
	public static final String dateStringFormatA = "dd-MM-yyyy";
	public static final String dateStringFormatB = "dd/MM/yyyy";
	public static final String simpleHourFormat = "HH:mm:ss";
	public static final String simpleStringFormat = dateStringFormatB + " " + simpleHourFormat;
	public static final String simpleStringFormatBackwards = "MM/dd/yyyy " + simpleHourFormat;

	private static DateFormatRmes instance;

	/**
	 * Public and mutable. A caller that changes its pattern, zone or leniency changes format,
	 * formatA and parse for every user of the shared instance.
	 */
	public final SimpleDateFormat fullDateFormatA = new SimpleDateFormat(fullStringFormatA);
	private final SimpleDateFormat fullDateFormatB = new SimpleDateFormat(fullStringFormatB);
	private final SimpleDateFormat fullDateFormatC = new SimpleDateFormat(fullStringFormatC);
	private final SimpleDateFormat fullDateFormatD = new SimpleDateFormat(fullStringFormatD);

	private final SimpleDateFormat dateDateFormatA = new SimpleDateFormat(dateStringFormatA);
	private final SimpleDateFormat dateDateFormatB = new SimpleDateFormat(dateStringFormatB);
	private final SimpleDateFormat hourDateFormat = new SimpleDateFormat(simpleHourFormat);

	public final SimpleDateFormat fullSimpleFormat = new SimpleDateFormat(simpleStringFormat);
	public final SimpleDateFormat dateSimpleFormat = new SimpleDateFormat(dateStringFormatB);
	private final SimpleDateFormat fullSimpleFormatBackwards = new SimpleDateFormat(simpleStringFormatBackwards);

	/** Strict checks of the date part, in UTC so that no daylight-saving gap makes a date invalid */
	private final SimpleDateFormat strictDateB = new SimpleDateFormat(dateStringFormatB);
	private final SimpleDateFormat strictDateBackwards = new SimpleDateFormat("MM/dd/yyyy");

	private DateFormatRmes() {
		// Only the two strict checkers are made non-lenient and UTC. Every other format keeps the
		// lenient default and the default zone, so 31/02/2020 is accepted there and rolls over to
		// 2 March.
		for (SimpleDateFormat sdf : new SimpleDateFormat[] { strictDateB, strictDateBackwards }) {
			sdf.setLenient(false);
			sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		}
	}

	/**
	 * La instancia compartida
	 */
	public static synchronized DateFormatRmes getInstance() {
		if (instance == null) {
			instance = new DateFormatRmes();
		}
		return instance;
	}

	/**
	 * Fecha y hora en el formato de los ficheros (A)
	 */
	public String format(Date date) {
		return fullDateFormatA.format(date);
	}

	/**
	 * Fecha y hora en el formato A: "dd-MM-yyyy, HH:mm:ss"
	 */
	public String formatA(Date date) {
		return fullDateFormatA.format(date);
	}

	/**
	 * Fecha y hora en el formato B: "dd/MM/yyyy, HH:mm:ss"
	 */
	public String formatB(Date date) {
		return fullDateFormatB.format(date);
	}

	/**
	 * Solo la fecha en el formato A: "dd-MM-yyyy"
	 */
	public String formatOnlyDateFormatA(Date date) {
		return dateDateFormatA.format(date);
	}

	/**
	 * Solo la fecha en el formato B: "dd/MM/yyyy"
	 */
	public String formatOnlyDateFormatB(Date date) {
		return dateDateFormatB.format(date);
	}

	/**
	 * Solo la hora: "HH:mm:ss"
	 */
	public String formatOnlyTime(Date date) {
		return hourDateFormat.format(date);
	}

	/**
	 * Fecha y hora sin coma: "dd/MM/yyyy HH:mm:ss"
	 */
	public String formatSimple(Date date) {
		return fullSimpleFormat.format(date);
	}

	/**
	 * Un intervalo con solo las fechas en el formato B: "dd/MM/yyyy - dd/MM/yyyy"
	 */
	public String formatIntervalOnlyDateFormatB(IInterval interval) {
		return formatOnlyDateFormatB(interval.getFromAsDate()) + " - " + formatOnlyDateFormatB(interval.getToAsDate());
	}

	/**
	 * Lee una fecha y hora; se prueban los formatos A, B, C, D, el simple, el simple con el mes
	 * primero y por ultimo solo la fecha en los formatos A y B, en ese orden.
	 *
	 * @throws ParseException
	 *             si ningun formato lee el texto completo
	 */
	public Date parse(String str) throws ParseException {
		if (str == null) {
			throw new ParseException("null", 0);
		}
		String text = str.trim();
		ParseException first = null;
		// The first format that reads the whole text wins, and date-only forms are tried last. A
		// date-only text is read at 00:00:00.
		for (SimpleDateFormat sdf : new SimpleDateFormat[] { fullDateFormatA, fullDateFormatB, fullDateFormatC,
				fullDateFormatD, fullSimpleFormat, fullSimpleFormatBackwards, dateDateFormatA, dateDateFormatB }) {
			try {
				Date date = parseAll(sdf, text);
				// A month-first date such as 12/25/2020 is no valid day-first date, and read day-first
				// its month would roll over; it is left to the month-first format.
				if (sdf != fullSimpleFormat || strictDateB.parse(text, new java.text.ParsePosition(0)) != null
						|| strictDateBackwards.parse(text, new java.text.ParsePosition(0)) == null) {
					return date;
				}
			} catch (ParseException ex) {
				// Only the first error is kept, so the message and offset reported come from
				// format A.
				if (first == null) {
					first = ex;
				}
			}
		}
		// first is set by this point: on the first pass, format A either returned or threw.
		throw first;
	}

	/**
	 * Lee una fecha y hora en el formato B; acepta tambien una fecha sola
	 *
	 * @throws ParseException
	 *             si el texto no esta en el formato
	 */
	public Date parseB(String str) throws ParseException {
		if (str == null) {
			throw new ParseException("null", 0);
		}
		String text = str.trim();
		try {
			// If the text with time fails, a date-only text is accepted and read at 00:00:00 in
			// the default zone.
			return parseAll(fullDateFormatB, text);
		} catch (ParseException ex) {
			return parseAll(dateDateFormatB, text);
		}
	}

	/**
	 * Lee solo una hora ("HH:mm:ss"), del 1 de enero de 1970
	 *
	 * @throws ParseException
	 *             si el texto no esta en el formato
	 */
	public Date parseOnlyTime(String str) throws ParseException {
		if (str == null) {
			throw new ParseException("null", 0);
		}
		// Lenient like the other formats, so 25:00:00 rolls over to 2 January 01:00 instead of
		// failing.
		return parseAll(hourDateFormat, str.trim());
	}

	/**
	 * SimpleDateFormat.parse(String) ignores trailing text, but this requires the whole text to be
	 * read: "01/02/2020x" fails at offset 10.
	 */
	private static Date parseAll(SimpleDateFormat sdf, String text) throws ParseException {
		java.text.ParsePosition pos = new java.text.ParsePosition(0);
		Date date = sdf.parse(text, pos);
		if (date == null) {
			// getErrorIndex is -1 when it was not set, and max keeps the offset at 0 or above.
			throw new ParseException("Fecha con formato desconocido: " + text, Math.max(0, pos.getErrorIndex()));
		}
		if (pos.getIndex() != text.length()) {
			throw new ParseException("Fecha con formato desconocido: " + text, pos.getIndex());
		}
		return date;
	}
}
