package cl.cgs.rmes.utilities;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.Calendar;

import org.junit.Test;

/** Counting the calendar units of an interval, as the OEE metrics do. */
public class IntervalUtilitiesTest {

    /** A month from the 15th to the 15th counts about one month, the partial first month included. */
    @Test
    public void monthFromMidMonthToMidMonthCountsAboutOne() throws Exception {
        DateFormatRmes df = DateFormatRmes.getInstance();
        // Each month's days weigh against its own length: 17/31 + 14/28 ≈ 1.048. So a month from
        // mid-month to mid-month counts a little over one, not exactly one.
        double months = IntervalUtilities.getCount(IntervalFactory.create(
                df.parse("15/01/2021, 00:00:00"), df.parse("15/02/2021, 00:00:00")), Calendar.MONTH);
        // 17 of the 31 days of January and 14 of the 28 days of February
        assertEquals(17.0 / 31 + 14.0 / 28, months, 1e-9);
    }
}
