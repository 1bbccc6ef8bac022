/*
 * Static factory methods that build Interval objects from integer bounds, date bounds, or a start
 * date plus a duration, and return them as IInterval.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.cgs.rmes.utilities.interval.IntervalRuntimeException;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.util.Calendar;
import java.util.Date;

public class IntervalFactory {

	public static IInterval create(int from, int to) {
		return new Interval(from, to);
	}
	
	public static IInterval create(int[] interval) {
		return new Interval(interval);
	}

	/**
	 * Only this overload checks the bounds first, with IntervalUtilities.isValid, and throws
	 * IntervalRuntimeException when the check fails.
	 */
	public static IInterval create(Date from, Date to) {
		if (IntervalUtilities.isValid(from, to)) {
			return new Interval(from, to);
		}
		throw new IntervalRuntimeException(from, to);
	}

	/**
	 * Reads only the first two elements, without the validity check; an array shorter than two
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static IInterval create(Date[] range) {
		return new Interval(range[0], range[1]);
	}

	public static IInterval create(Date from, double durInHours) {
		// The end date comes from a Calendar in the default time zone, set to from and advanced by
		// the hours; from itself is used unchanged as the start.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(from);
        DateUtilities.addTimeToCalendar(calendar, durInHours);
		return new Interval(from, calendar.getTime());
	}
}
