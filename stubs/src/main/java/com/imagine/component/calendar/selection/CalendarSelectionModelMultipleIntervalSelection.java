/* Stand-in for the com.imagine calendar component (not served): selection of several days and
 * intervals. */
package com.imagine.component.calendar.selection;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * A plain click selects one day, ctrl+click adds or removes a day, shift+click adds every day
 * from the last clicked one.
 */
public class CalendarSelectionModelMultipleIntervalSelection extends CalendarSelectionModel {

    private Date anchor;

    @Override
    public void click(Date date, boolean ctrl, boolean shift) {
        Date day = day(date);
        if (shift && anchor != null) {
            Date from = anchor.before(day) ? anchor : day;
            Date to = anchor.before(day) ? day : anchor;
            Calendar c = Calendar.getInstance();
            c.setTime(from);
            while (!c.getTime().after(to)) {
                if (!selected.contains(c.getTime())) {
                    selected.add(c.getTime());
                }
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else if (ctrl) {
            if (!selected.remove(day)) {
                selected.add(day);
            }
            anchor = day;
        } else {
            selected.clear();
            selected.add(day);
            anchor = day;
        }
        Collections.sort(selected);
    }
}
