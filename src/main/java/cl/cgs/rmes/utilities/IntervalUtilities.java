package cl.cgs.rmes.utilities;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Calendar;
import java.util.Date;

/**
 * <h1> IntervalUtilities </h1>
 * Contiene funciones utiles con respecto a los intervalos de fecha
 *
 */
public class IntervalUtilities {

	/**
	 * Both intervals must be valid (non-null and from strictly before to), otherwise
	 * IntervalRuntimeException is thrown.
	 */
	public static boolean intersect(IInterval interval, IInterval range) {
		return intersect(interval.getFromAsDate(), interval.getToAsDate(), range.getFromAsDate(), range.getToAsDate());
	}

	/**
	 * @param i1From
	 *            date from
	 * @param i1To
	 *            date to
	 * @param i2
	 *            otro intervalo
	 * @return true si uno se intersecta con el otro
	 */
	public static boolean intersect(Date i1From, Date i1To, IInterval i2) {
		return intersect(i1From, i1To, i2.getFromAsDate(), i2.getToAsDate());
	}

	public static boolean intersect(IInterval i1, Date i2From, Date i2To) {
		return intersect(i1.getFromAsDate(), i1.getToAsDate(), i2From, i2To);
	}

	/**
	 * @param i1From
	 *            Date from
	 * @param i1To
	 *            Date to
	 * @param i2From
	 *            Date from
	 * @param i2To
	 *            Date to
	 * @return true si uno se intersecta con el otro
	 */
	public static boolean intersect(Date i1From, Date i1To, Date i2From, Date i2To) {
		if (!isValid(i1From, i1To)) {
			throw new IntervalRuntimeException("Primer Intervalo Incorrecto", i1From, i1To);
		}
		if (!isValid(i2From, i2To)) {
			throw new IntervalRuntimeException("Segundo Intervalo Incorrecto",i2From, i2To);
		}
		long i1FromTime = i1From.getTime();
		long i1ToTime = i1To.getTime();
		long i2FromTime = i2From.getTime();
		long i2ToTime = i2To.getTime();

		boolean outLeft = i1ToTime < i2FromTime;// termina antes que empiece
		boolean outRight = i1FromTime > i2ToTime; // empieza luego de que termine
		// Borders count, so intervals that only touch, such as [1,2] and [2,3], intersect here.
		return !(outLeft || outRight); // se intersectan si ninguno queda fuera del otro (incluye los bordes)
	}

	public static boolean intersect(int i1From, int i1To, int i2From, int i2To) {
		throwIRT(!isValid(i1From, i1To), "Primer Intervalo Incorrecto", i1From, i1To);
		throwIRT(!isValid(i2From, i2To), "Segundo Intervalo Incorrecto",i2From, i2To);

		boolean outLeft = i1To < i2From;// termina antes que empiece
		boolean outRight = i1From > i2To; // empieza luego de que termine

		return !(outLeft || outRight); // se intersectan si ninguno queda fuera del otro (incluye los bordes)
	}

	/**
	 *
	 * @param i1From
	 * @param i1To
	 * @param i2From
	 * @param i2To
	 * @return true si uno se intersecta con el otro
	 */
	public static boolean intersect(long i1From, long i1To, long i2From, long i2To) {
		throwIRT(!isValid(i1From, i1To), "Primer Intervalo Incorrecto",
				i1From, i1To);
		throwIRT(!isValid(i2From, i2To), "Segundo Intervalo Incorrecto",
				i2From, i2To);

		boolean outLeft = i1To < i2From;// termina antes que empiece
		boolean outRight = i1From > i2To; // empieza luego de que termine

		return !(outLeft || outRight); // se intersectan si ninguno queda fuera del otro (incluye los bordes)
	}
	
	
	/**
	 * Assumes the intervals overlap; disjoint intervals give a negative result, e.g. [0,2] and
	 * [5,9] give -3.
	 */
	public static int intersectDuration(int i1From, int i1To, int i2From, int i2To) {
		throwIRT(!isValid(i1From, i1To), "Primer Intervalo Incorrecto", i1From, i1To);
		throwIRT(!isValid(i2From, i2To), "Segundo Intervalo Incorrecto", i2From, i2To);
		
		
		int t1 = Math.max(i1From, i2From);
		int t2 = Math.min(i1To, i2To);
		return t2 - t1;
	}
	
	

	/**
	 * Entrega un booleando indicando si intv1 contiene a intv2 o si intv1 se intersecta con intv2, el caso donde "adjuntas" donde ninguna contiene a la otra devuelve false, el
	 * caso donde intv1 e intv2 son iguales devuelve true
	 * 
	 * @param intv1
	 *            primer intervalo
	 * @param intv2
	 *            segundo intervalo
	 * @return boolean
	 */
	public static boolean intersectDoNotIncludeBorder(IInterval intv1, IInterval intv2) {
		return intersectDoNotIncludeBorder(intv1.getFromAsDate(), intv1.getToAsDate(), intv2.getFromAsDate(), intv2.getToAsDate());
	}

	/**
	 * Entrega un booleando indicando si el primer intervalo contiene al segundo o si se intersectan, el caso donde "adjuntas" donde ninguna contiene a la otra devuelve false, el
	 * caso donde ambos son iguales devuelve true
	 * 
	 * @param i1From
	 *            inicio del primer intervalo
	 * @param i1To
	 *            fin del primer intervalo
	 * @param i2From
	 *            inicio del segundo intervalo
	 * @param i2To
	 *            fin del segundo intervalo
	 * @return boolean
	 */
	public static boolean intersectDoNotIncludeBorder(Date i1From, Date i1To, Date i2From, Date i2To) {
		if (!isValid(i1From, i1To)) {
			throw new IntervalRuntimeException( "Primer Intervalo Incorrecto",i1From, i1To);
		}
		if (!isValid(i2From, i2To)) {
			throw new IntervalRuntimeException("Segundo Intervalo Incorrecto",i2From, i2To);
		}
		long i1FromTime = i1From.getTime();
		long i1ToTime = i1To.getTime();
		long i2FromTime = i2From.getTime();
		long i2ToTime = i2To.getTime();

		long maxFrom = i1FromTime > i2FromTime ? i1FromTime : i2FromTime;
		long minTo = i1ToTime < i2ToTime ? i1ToTime : i2ToTime;

		// Strict comparison, so touching intervals such as [1,2] and [2,3] give 0 and therefore
		// false, unlike intersect.
		return (minTo - maxFrom) > 0; // Si son iguales devuelve 0 por lo tanto false
	}

	public static IInterval cut(IInterval i1, IInterval i2) {
		return cut(i1.getFromAsDate(), i1.getToAsDate(), i2.getFromAsDate(), i2.getToAsDate());
	}

	public static IInterval cut(IInterval i1, Date i2From, Date i2To) {
		return cut(i1.getFromAsDate(), i1.getToAsDate(), i2From, i2To);
	}

	public static IInterval cut(Date from1, Date to1, IInterval i2) {
		return cut(from1, to1, i2.getFromAsDate(), i2.getToAsDate());
	}
	/**
	 * Entrega la interseccion de ambos intervalos
	 * @param i1From
	 * @param i1To
	 * @param i2From
	 * @param i2To
	 * @return el intervalo comun, o null si no se intersectan o la interseccion tiene duracion 0
	 */

	public static IInterval cut(Date i1From, Date i1To, Date i2From, Date i2To) {
		if (!isValid(i1From, i1To)) {
			throw new IntervalRuntimeException("Primer intervalo Incorrecto",i1From, i1To);
		}
		if (!isValid(i2From, i2To)) {
			throw new IntervalRuntimeException("Segundo intervalo Incorrecto", i2From, i2To);
		}
		IInterval cutInterval = null;
		// intersect includes borders, so touching intervals reach this branch and the equality
		// check below must reject the zero-length result.
		if (IntervalUtilities.intersect(i1From, i1To, i2From, i2To)) { // solo si se intersectan...									
																						
			Date cutFrom = DateUtilities.max(i1From, i2From);
			Date cutTo = DateUtilities.min(i1To, i2To);
			if (!cutFrom.equals(cutTo)) { // si son iguales el corte tiene duracion 0
				cutInterval = IntervalFactory.create(cutFrom ,cutTo );
				
			}
		}
		return cutInterval;
	}
	
	public static IInterval cut(int i1From, int i1To, int i2From, int i2To) {
		throwIRT(!isValid(i1From, i1To), "Primer intervalo Incorrecto", i1From, i1To);
		throwIRT(!isValid(i2From, i2To), "Segundo intervalo Incorrecto", i2From, i2To);
		IInterval cutInterval = null;
		if (IntervalUtilities.intersect(i1From, i1To, i2From, i2To)) { // solo si se intersectan...									
																						
			int cutFrom = Math.max(i1From, i2From);
			int cutTo = Math.min(i1To, i2To);
			if (cutFrom!=cutTo) { // si son iguales el corte tiene duracion 0
				cutInterval = IntervalFactory.create(cutFrom ,cutTo );
			}
		}
		return cutInterval;
	}
	
	public static IInterval cut(long i1From, long i1To, long i2From, long i2To) {
		throwIRT(!isValid(i1From, i1To), "Primer intervalo Incorrecto", i1From, i1To);
		throwIRT(!isValid(i2From, i2To), "Segundo intervalo Incorrecto", i2From, i2To);
		IInterval cutInterval = null;
		if (IntervalUtilities.intersect(i1From, i1To, i2From, i2To)) { // solo si se intersectan...									
																						
			long cutFrom = Math.max(i1From, i2From);
			long cutTo = Math.min(i1To, i2To);
			if (cutFrom!=cutTo) { // si son iguales el corte tiene duracion 0
				// Long bounds are converted through toDateInt before creating the interval, so
				// they must fit the int range that conversion expects.
				cutInterval = IntervalFactory.create(RmesDateManager.toDateInt(cutFrom) ,RmesDateManager.toDateInt(cutTo) );
			}
		}
		return cutInterval;
	}

	/**
	 * Si intervalo 1 (from,to) termina antes de que empiece el otro intervalo (from,to)...
	 *
	 * @param i1
	 * @param i2
	 * @return
	 */
	public static boolean before(IInterval i1, IInterval i2) {
		return before(i1.getFromAsDate(), i1.getToAsDate(), i2.getFromAsDate(), i2.getToAsDate());
	}

	public static boolean before(IInterval i1, Date i2From, Date i2To) {
		return before(i1.getFromAsDate(), i1.getToAsDate(), i2From, i2To);
	}

	public static boolean before(Date i1From, Date i1To, IInterval i2) {
		return before(i1From, i1To, i2.getFromAsDate(), i2.getToAsDate());
	}

	public static boolean before(Date i1From, Date i1To, Date i2From, Date i2To) {
		if (!isValid(i1From, i1To)) {
			throw new IntervalRuntimeException( "Primer intervalo Incorrecto",i1From, i1To);
		}
		if (!isValid(i2From, i2To)) {
			throw new IntervalRuntimeException("Segundo intervalo Incorrecto", i2From, i2To);
		}
		// Strict comparison: an interval ending exactly when the other starts is not before it.
		return i1To.getTime() < i2From.getTime();
	}

	public static boolean after(IInterval i1, IInterval i2) {
		return after(i1.getFromAsDate(), i1.getToAsDate(), i2.getFromAsDate(), i2.getToAsDate());
	}
	public static boolean after(Date i1From, Date i1To, IInterval i2) {
		return after(i1From, i1To, i2.getFromAsDate(), i2.getToAsDate());
	}

	public static boolean after(IInterval i1, Date i2From, Date i2To) {
		return after(i1.getFromAsDate(), i1.getToAsDate(), i2From, i2To);
	}
	public static boolean after(Date i1From, Date i1To, Date i2From, Date i2To) {
		if (!isValid(i1From, i1To)) {
			throw new IntervalRuntimeException("Primer Intervalo incorrecto", i1From, i1To);
		}
		if (!isValid(i2From, i2To)) {
			throw new IntervalRuntimeException("Segundo Intervalo incorrecto", i2From, i2To);
		}
		// Strict comparison: starting exactly at the other's end does not count as after.
		return i1From.getTime() > i2To.getTime();
	}

	/**
	 * parsea un intervalo en formato fecha,hora,duracion en horas
	 * 
	 * @param intervalString
	 * @return
	 */
	public static IInterval parseInterval(String intervalString) {
		try {
			String[] split = intervalString.split(",");

			// The date and time form the first two comma-separated parts and are joined back with
			// the comma; fewer than three parts throw ArrayIndexOutOfBoundsException, which is not
			// caught.
			String dateString = split[0] + "," + split[1];
			Date from = DateUtilities.parse(dateString);
			double durInHours = Double.parseDouble(split[2]);
			return IntervalFactory.create(from, durInHours);

		} catch (NumberFormatException ex) {
			throw new IllegalArgumentException("No se pudo parsear el intervalo: " + intervalString);
		}
	}
	
	
	/**
	 * parsea los dos string de fecha y te transforma en un intervalo de fecha
	 * @param fromStr
	 * @param toStr
	 * @return
	 */
	public static IInterval parseInterval(String fromStr, String toStr) {
		Date from = DateUtilities.parse(fromStr);
		Date to = DateUtilities.parse(toStr);
		return IntervalFactory.create(from, to);
	}

	public static boolean isValid(IInterval interval) {
		return isValid(interval.getFromAsDate(), interval.getToAsDate());
	}
	/**
	 * Un intervalo es valido si ambas fechas existen y el inicio es anterior al fin
	 */
	public static boolean isValid(Date from, Date to) {
		// Zero-length intervals are invalid because before is strict.
		if (from == null || to == null) {
			return false;
		}
		return from.before(to);
	}

	/**
	 * Entrega un string con la informacion del intervalo
	 *
	 * @return String formato de intervalo: fecha-fecha
	 */
	public static String toString(IInterval interval, boolean useSlash) {

		Date from = interval.getFromAsDate();
		Date to = interval.getToAsDate();
		DateFormatRmes df = DateFormatRmes.getInstance();
		String fromString = "";
		String toString = "";
		if (useSlash) {
			fromString = df.formatOnlyDateFormatB(from);
			toString = df.formatOnlyDateFormatB(to);
		} else {
			fromString = df.formatOnlyDateFormatA(from);
			toString = df.formatOnlyDateFormatA(to);
		}
		return fromString + " - " + toString;
	}
	public static String toString(IInterval interval) {
		return toString(interval, false);
	}
	

	/**
	 * MONTH and YEAR vary in length and are counted by calendar stepping; the other supported
	 * units have fixed lengths and use division.
	 */
	public static double getCount(IInterval interval, int calendarType) {
		if (isVariable(calendarType)) {
			return getVariableCount(interval, calendarType);
		} else if (isStatic(calendarType)) {
			return getStaticCount(interval, calendarType);
		}
		throw new RuntimeException("Tipo no soportado: " + calendarType);

	}

	private static boolean isVariable(int calendarType) {
		return calendarType == Calendar.MONTH || calendarType == Calendar.YEAR;
	}

	private static boolean isStatic(int calendarType) {
		return calendarType == Calendar.MILLISECOND
				|| calendarType == Calendar.SECOND
				|| calendarType == Calendar.MINUTE
				|| calendarType == Calendar.HOUR
				|| calendarType == Calendar.HOUR_OF_DAY
				|| calendarType == Calendar.DAY_OF_MONTH
				|| calendarType == Calendar.DAY_OF_YEAR
				|| calendarType == Calendar.WEEK_OF_MONTH
				|| calendarType == Calendar.WEEK_OF_YEAR;
	}

	private static double getStaticCount(IInterval interval, int calendarType) {
		// Fixed steps ignore daylight-saving changes, so one day always means 86400000 ms.
		long total = interval.getDuration();
		long step = 0L;
		switch (calendarType) {
		case Calendar.WEEK_OF_MONTH:
			// 604800000 ms is 7 days times 86400000 ms.
			step = 604800000L;
			break;
		case Calendar.WEEK_OF_YEAR:
			step = 604800000L;
			break;
		case Calendar.DAY_OF_MONTH:
			step = 86400000L;
			break;
		case Calendar.DAY_OF_YEAR:
			step = 86400000L;
			break;
		case Calendar.HOUR:
			step = 3600000L;
			break;
		case Calendar.HOUR_OF_DAY:
			step = 3600000L;
			break;
		case Calendar.MINUTE:
			step = 60000L;
			break;
		case Calendar.SECOND:
			step = 1000L;
			break;
		case Calendar.MILLISECOND:
			step = 1L;
			break;
		default:
			throw new RuntimeException("Tipo no soportado: " + calendarType);
		}
		return (double) total / step;
	}

	private static double getVariableCount(IInterval interval, int calendarType) {
		// Uses the default time zone, so calendar boundaries depend on the JVM's locale settings.
		Calendar c = Calendar.getInstance();
		double count = 0.0;
		boolean exit = false;

		// Inicio
		Date from = interval.getFromAsDate();
		Calendar cFromHour = Calendar.getInstance();
		cFromHour.setTime(from);

		// Steps from the start to the first day of each following month or year; whole periods add
		// 1, and the final partial period adds its fraction of that period's length.
		while (!exit) {
			// Rango, calculando hasta el siguiente mes o anio
			c.setTime(from);

			switch (calendarType) {
			case Calendar.MONTH:
				c.add(Calendar.MONTH, 1);
				c.set(Calendar.DAY_OF_MONTH, 1);
				break;
			case Calendar.YEAR:
				c.add(Calendar.YEAR, 1);
				c.set(Calendar.MONTH, 0);
				c.set(Calendar.DAY_OF_MONTH, 1);
				break;
			default:
				throw new RuntimeException("Tipo no soportado: " + calendarType);
			}
			// Keeps the start's time of day on each boundary, so a start at 10:00 steps through
			// first-of-month dates at 10:00.
			c.set(Calendar.HOUR_OF_DAY, cFromHour.get(Calendar.HOUR_OF_DAY));
			c.set(Calendar.MINUTE, cFromHour.get(Calendar.MINUTE));
			c.set(Calendar.SECOND, cFromHour.get(Calendar.SECOND));
			c.set(Calendar.MILLISECOND, 0);
			Calendar prev = (Calendar) c.clone();
			prev.add(calendarType, -1);

			// Si se pasa del intervalo original se corta, y calcula la relacion,
			// si no esta contenido, suma 1 y prosigue
			if (c.getTime().after(interval.getToAsDate())) {
				// Ultima
				long monthTime = interval.getToAsDate().getTime() - from.getTime();
				long monthTotalTime = c.getTime().getTime() - prev.getTimeInMillis();

				// e.g. a final stretch of 15 days within a 30-day month adds 0.5.
				count += (double) monthTime / (double) monthTotalTime;
				exit = true;
			} else {
				count += (double) (c.getTimeInMillis() - from.getTime()) / (double) (c.getTimeInMillis() - prev.getTimeInMillis());
				exit = false;
			}
			from = c.getTime();
		}
		return count;
	}


	private static void throwIRT(boolean condition, String msg, int from, int to) {
		if (condition) {
			throw new IntervalRuntimeException(msg, from, to);
		}
	}

	private static void throwIRT(boolean condition, String msg, long from, long to) {
		if (condition) {
			throw new IntervalRuntimeException(msg, from, to);
		}
	}

	/**
	 * Chequear intervalo valido
	 * @param from
	 * @param to
	 * @return
	 */
	private static boolean isValid(int from, int to) {
		// Strict inequality: equal bounds are invalid, matching the Date version.
		return  to > from;
	}
	private static boolean isValid(long from, long to) {
		return  to > from;
	}
	
	
	
	
	/**
	 * Entrega los puntos en los que dos intervalos se intersectan
	 * @param from1
	 * @param to1
	 * @param from2
	 * @param to2
	 * @return null si no se intersectan o un array con sus puntos de interseccion
	 */
	public static int[] intersectPoints(int from1, int to1, int from2, int to2) {
		int[] intersectPoints = null;
		int maxLeft = Math.max(from1, from2);
		int minRight = Math.min(to1, to2);
		// Only overlaps of positive length count; touching intervals return null.
		if (maxLeft < minRight) {
			intersectPoints = new int[] { maxLeft, minRight };
		}
		return intersectPoints;
	}
	
	
	public static void main(String[] args) {
		
		Date from = DateUtilities.parse("01/01/2000, 00:00:00");
		Date to = DateUtilities.parse("29/02/2000, 23:59:59");
		IInterval interval = IntervalFactory.create(from, to);
		double count =  getCount(interval, Calendar.HOUR_OF_DAY);
		System.out.println(count);
		
		
		
	}
	

}
