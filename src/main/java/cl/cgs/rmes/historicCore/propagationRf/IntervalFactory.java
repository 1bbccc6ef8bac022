/*
 * Static helpers that build Interval objects from int bounds, an int array, two dates, a date
 * array, or a start date plus a duration in hours. Only the two-date form checks the range and
 * throws IntervalRuntimeException when it is invalid. The array form reads elements 0 and 1.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.IntervalRuntimeException;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Calendar;
import java.util.Date;

public class IntervalFactory {

	public static IInterval create(int from, int to) {
		return new Interval(from, to);
	}
	
	public static IInterval create(int[] interval) {
		return new Interval(interval);
	}
	
	public static IInterval create(Date from, Date to) {
		if (IntervalUtilities.isValid(from, to)) {
			return new Interval(from, to);
		}
		throw new IntervalRuntimeException(from, to);
	}
	
	public static IInterval create(Date[] range) {
		return new Interval(range[0], range[1]);
	}
	
	public static IInterval create(Date from, double durInHours) {
		// The end is computed on a separate Calendar, so the Date passed as from is not modified.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(from);
		DateUtilities.addTimeToCalendar(calendar, durInHours);
		return new Interval(from, calendar.getTime());
	}
	
}
