package cl.cgs.rmes.utilities.date;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** Reading the dates and times RMES accepts. */
public class DateFormatRmesTest {

    /** A month-first date whose day is above twelve is read month-first; a day-first one stays day-first. */
    @Test
    public void monthFirstDateIsNotRolledOverByTheDayFirstFormat() throws Exception {
        Calendar c = Calendar.getInstance();
        // Read day-first, month 25 would roll over into a later year. The assertions require 25
        // December 2020.
        c.setTime(DateFormatRmes.getInstance().parse("12/25/2020 10:00:00"));
        assertEquals(2020, c.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, c.get(Calendar.MONTH));
        assertEquals(25, c.get(Calendar.DAY_OF_MONTH));

        // Both numbers fit either order here, and the day-first reading is kept: 5 March.
        c.setTime(DateFormatRmes.getInstance().parse("05/03/2020 10:00:00"));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(5, c.get(Calendar.DAY_OF_MONTH));
    }
}
