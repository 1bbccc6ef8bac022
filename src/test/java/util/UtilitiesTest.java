package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cl.cgs.engine.parameters.RapParameters;

import org.junit.Test;

/** The parameters of the production report (RAP) read from the query of the REST service. */
public class UtilitiesTest {

    /** Each period bound lands in its own field, and a range with only one date is refused. */
    @Test
    public void rapParametersKeepEachPeriodAndRefuseAHalfRange() {
        // The dates come back by position: the sixth argument as fromWeek and the tenth as
        // fromYear.
        RapParameters rp = Utilities.getRapParameters(null, 1, "2024-01-01", "2024-02-01", 0,
                "2024-01-29", "2024-02-04", null, null, "2023-01-01", "2023-12-31");
        assertEquals(Utilities.getFormattedDate("2024-01-29"), rp.getFromWeek());
        assertEquals(Utilities.getFormattedDate("2023-01-01"), rp.getFromYear());

        // A from date without a to date makes isOk false.
        assertFalse(Utilities.getRapParameters(null, 1, "2024-01-01", null, 0,
                null, null, null, null, null, null).isOk());
    }
}
