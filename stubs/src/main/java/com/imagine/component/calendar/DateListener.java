/* Stand-in for the com.imagine calendar component (not served): listener of date clicks. */
package com.imagine.component.calendar;

import java.util.Date;

public interface DateListener {

    /**
     * A day was clicked.
     */
    void dateChanged(Date date);
}
