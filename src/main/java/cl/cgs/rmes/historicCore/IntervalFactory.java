/*
 * Builds IInterval values, each backed by Interval, from int bounds, an int array, two Dates, a
 * two-element Date array, or a start Date plus a duration in hours.
 */
package cl.cgs.rmes.historicCore;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.utilities.IntervalRuntimeException;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Calendar;
import java.util.Date;

/**
 * Factory for intervals
 * 
 * 
 */
public class IntervalFactory {

    public static IInterval create(int from, int to) {
        return new Interval(from, to);
    }

    public static IInterval create(int[] interval) {
        return new Interval(interval);
    }

    public static IInterval create(Date from, Date to) {
        // Only this overload checks IntervalUtilities.isValid before building. Invalid bounds
        // raise the unchecked IntervalRuntimeException instead of returning an interval.
        if (IntervalUtilities.isValid(from, to)) {
            return new Interval(from, to);
        }

        throw new IntervalRuntimeException(from, to);
    }

    /**
     * Index 0 is the start and index 1 the end, and any extra elements are ignored. Unlike the
     * two-Date overload, no validity check is made here.
     */
    public static IInterval create(Date[] range) {
        return new Interval(range[0], range[1]);
    }

    /**
     * The end is computed on a fresh Calendar set to from, so the from Date passed in is not
     * changed.
     */
    public static IInterval create(Date from, double durInHours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        DateUtilities.addTimeToCalendar(calendar, durInHours);

        return new Interval(from, calendar.getTime());
    }

}
