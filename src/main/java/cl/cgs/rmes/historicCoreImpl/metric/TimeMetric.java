package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Calendar units that split a time span into consecutive intervals. Each unit is tied to a
 * Calendar field and to a label key that Keys resolves. cutInterval moves a calendar forward from
 * the start in steps of metricsByPeriod units and emits intervals that share their endpoints until
 * a step would pass the end. A trailing partial period is dropped, and NONE yields null instead of
 * a list.
 */
public enum TimeMetric {

    DAY(Calendar.DAY_OF_YEAR, "Dias"), WEEK(Calendar.WEEK_OF_YEAR, "Semanas"), MONTH(Calendar.MONTH, "Meses"), YEAR(Calendar.YEAR, "Anhos"), NONE(-1, "");

    private int calendarField;
    private String name;

    TimeMetric(final int calendarField, String name) {
        this.calendarField = calendarField;
        this.name = name;
    }

    public int getCalendarField() {
        return calendarField;
    }

    public String getName() {
        // The label is resolved on every call, so it follows the current Keys lookup.
        return Keys.get(this.name);
    }

    public List<IInterval> cutInterval(IInterval fullInterval, int metricsByPeriod) {
        if (this != NONE) {
            List<IInterval> listIntervals = new ArrayList<IInterval>();
            Calendar calendar = Calendar.getInstance();
            Date from = fullInterval.getFromAsDate();
            Date to = null;
            calendar.setTime(from);
            // The starting day is kept so that monthly steps can return to it after a short month.
            int initDay = calendar.get(Calendar.DAY_OF_MONTH);
            boolean go = true;
            while (go) {
                calendar.add(calendarField, metricsByPeriod);
                if (this == MONTH) {

                    // Starting on the 31st, one step lands on the last day of a 30-day month.
                    // Without this reset the next step would stay on the 30th, but min(31, 31)
                    // brings it back to the 31st.
                    int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int day = Math.min(last, initDay);
                    calendar.set(Calendar.DAY_OF_MONTH, day);

                }
                to = calendar.getTime();
                // An end exactly equal to the span's end is still kept. Setting from to to makes
                // the intervals follow each other with no gaps.
                if (to.before(fullInterval.getToAsDate()) || to.equals(fullInterval.getToAsDate())) {
                    listIntervals.add(IntervalFactory.create(from, to));
                    from = to;
                }
                else {
                    go = false;
                }
            }
            return listIntervals;
        }
        // NONE cannot be cut, so callers must check for null.
        return null;
    }
}
