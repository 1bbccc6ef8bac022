package cl.cgs.rmes.utilities.date;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.SubsytemDateRangeVisitor;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Operaciones con fechas: horas del dia, sumas de horas, conteos y limites de los datos de un
 * subsistema.
 */
public final class DateUtilities {

	private static final double MILLIS_PER_HOUR = 3600000d;

	private DateUtilities() {
	}

	/**
	 * Lee una fecha en los formatos de {@link DateFormatRmes} (por ejemplo "01/01/2000, 00:00:00")
	 *
	 * @throws IllegalArgumentException
	 *             si el texto no es una fecha
	 */
	public static Date parse(String dateStr) {
		try {
			return DateFormatRmes.getInstance().parse(dateStr);
		} catch (ParseException ex) {
			throw new IllegalArgumentException("Fecha con formato desconocido: " + dateStr, ex);
		}
	}

	/**
	 * Deja la zona horaria de la JVM en GMT (sin horario de verano)
	 */
	public static void setGMT() {
		// Affects the whole JVM: every Calendar.getInstance and every SimpleDateFormat created
		// afterwards. Formats already built, such as those in an existing DateFormatRmes, keep
		// their zone.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
	}

	/**
	 * La misma fecha a las 00:00:00.000
	 */
	public static Date setHourMinutesSecondsMilisToZero(Date date) {
		return setHourMinutesSeconds(date, 0, 0, 0);
	}

	/**
	 * La misma fecha a la hora dada, con milisegundos en cero
	 */
	public static Date setHourMinutesSeconds(Date date, int hour, int minutes, int seconds) {
		// Works in the default zone, so midnight is local midnight. Out-of-range values roll over,
		// so hour 25 gives 01:00 on the next day.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minutes);
		calendar.set(Calendar.SECOND, seconds);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * La misma fecha a la hora en punto dada
	 */
	public static Date setHour(Date date, int hour) {
		return setHourMinutesSeconds(date, hour, 0, 0);
	}

	/**
	 * La misma fecha a la hora dada como texto "HH", "HH:mm" o "HH:mm:ss"
	 */
	public static Date setHour(Date date, String hour) {
		// Each part must be an integer: "8:30" gives 08:30:00, and anything else throws
		// NumberFormatException.
		String[] parts = hour.trim().split(":");
		int h = Integer.parseInt(parts[0].trim());
		int m = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
		int s = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0;
		return setHourMinutesSeconds(date, h, m, s);
	}

	/**
	 * La fecha mas las horas dadas (pueden tener decimales o ser negativas)
	 */
	public static Date addTimeToDate(Date date, double hours) {
		// Rounded to whole milliseconds, so 1.5 hours adds 5,400,000 ms. This is plain millisecond
		// arithmetic, so across a daylight-saving change the wall-clock hour shifts.
		return new Date(date.getTime() + Math.round(hours * MILLIS_PER_HOUR));
	}

	/**
	 * Suma las horas dadas (pueden tener decimales o ser negativas) al calendario
	 */
	public static void addTimeToCalendar(Calendar calendar, double hours) {
		calendar.setTimeInMillis(calendar.getTimeInMillis() + Math.round(hours * MILLIS_PER_HOUR));
	}

	/**
	 * Cuantas unidades de hoursPerUnit horas hay entre las fechas (1 cuenta horas, 24 cuenta dias)
	 */
	public static double getCount(Date from, Date to, int hoursPerUnit) {
		// The result is fractional, and negative when to is before from: 36 hours with 24 gives
		// 1.5. A hoursPerUnit of 0 gives an infinity or NaN, not an exception.
		return (to.getTime() - from.getTime()) / (hoursPerUnit * MILLIS_PER_HOUR);
	}

	/**
	 * true si date es igual o posterior a reference
	 */
	public static boolean isEqualOrAfter(Date date, Date reference) {
		return date.getTime() >= reference.getTime();
	}

	/**
	 * La fecha posterior de las dos
	 */
	public static Date max(Date d1, Date d2) {
		// Equal dates return d2.
		return d1.after(d2) ? d1 : d2;
	}

	/**
	 * La fecha anterior de las dos
	 */
	public static Date min(Date d1, Date d2) {
		// Equal dates return d2.
		return d1.before(d2) ? d1 : d2;
	}

	/**
	 * Inicio de la primera tupla y fin de la ultima del subsistema y sus descendientes, o null si
	 * ninguno tiene tuplas
	 */
	public static Date[] getLimitsDate(Subsystem ss) {
		SubsytemDateRangeVisitor visitor = new SubsytemDateRangeVisitor();
		ss.preOrden(visitor);
		return visitor.getGlobalLimits();
	}

	/**
	 * Los limites de los datos del subsistema como intervalo, o null si no tiene tuplas
	 */
	public static IInterval getLimitsInterval(Subsystem ss) {
		Date[] limits = getLimitsDate(ss);
		// limits[0] is the start and limits[1] is the end.
		return limits == null ? null : IntervalFactory.create(limits[0], limits[1]);
	}
}
