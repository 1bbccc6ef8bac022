/* Stand-in for the com.imagine calendar component (not served): selection of one day. */
package com.imagine.component.calendar.selection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Selected days of the calendar, each held at midnight. This model keeps one day.
 */
public class CalendarSelectionModel {

    protected final List<Date> selected = new ArrayList<Date>();

    /**
     * A click on a day; ctrl and shift are the keys held down.
     */
    public void click(Date day, boolean ctrl, boolean shift) {
        selected.clear();
        selected.add(day(day));
    }

    public boolean isSelected(Date day) {
        return selected.contains(day(day));
    }

    public Date[] getSelectedDates() {
        return selected.toArray(new Date[0]);
    }

    public void setSelectedDates(Date[] dates) {
        selected.clear();
        for (Date d : dates) {
            Date day = day(d);
            if (!selected.contains(day)) {
                selected.add(day);
            }
        }
    }

    /**
     * The day of a date, at midnight.
     */
    protected static Date day(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
