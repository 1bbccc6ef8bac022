package cl.cgs.rmes.calculators.missiontime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cl.cgs.rmes.imported.distributions.RmesExponential;

import java.util.Date;

import org.junit.Test;

/** The mission time's dates, horometers and reliabilities, as its table edits them. */
public class MTParametersTest {

    /**
     * Failure rate per hour: 10 h gives exp(-0.01 × 10) = exp(-0.1).
     */
    private static final double LAMBDA = 0.01;
    /**
     * One hour in milliseconds, for Date arithmetic.
     */
    private static final long HOUR = 3600000L;

    /**
     * From LPUT: a return before it counts 0 h (reliability 1), the next stop 10 h after it has
     * exp(-0.1), the mission time their ratio; a reliability typed for the return gives back its
     * horometer (ln 2 / lambda for 50%) and date (a next stop then more reliable than the return leaves
     * no mission time); negative horometers and reliabilities outside
     * [0, 1] are refused.
     */
    @Test
    public void updatesFromTheEditedFieldAndRefusesValuesOutOfRange() {
        RmesExponential dist = new RmesExponential(LAMBDA);
        Date lput = new Date(1199156400000L);
        MTParameters p = new MTParameters();
        p.setDate(MTTimeType.LPUT, lput);
        p.setDate(MTTimeType.RT, new Date(lput.getTime() - HOUR));
        p.setDate(MTTimeType.NDT, new Date(lput.getTime() + 10 * HOUR));
        // RT is 1 h before LPUT and counts 0 h; NDT is 10 h after it.
        p.update(MTTimeType.LPUT, null, dist);
        assertEquals(0, p.getHorometer(MTTimeType.RT), 0);
        assertEquals(1, p.getReliability(MTTimeType.RT), 0);
        // exp(-0.1) ≈ 0.905.
        assertEquals(Math.exp(-0.1), p.getReliability(MTTimeType.NDT), 1e-12);
        // R(NDT) / R(RT) = exp(-0.1) / 1.
        assertEquals(Math.exp(-0.1), p.getMissionTime(), 1e-12);

        p.setValue(MTTimeType.RT, MTFieldType.RELIABILITY, 0.5);
        p.update(MTTimeType.RT, MTFieldType.RELIABILITY, dist);
        // exp(-0.01 h) = 0.5 gives h = ln 2 / 0.01 ≈ 69.3 h, checked to 0.1 h.
        assertEquals(Math.log(2) / LAMBDA, p.getHorometer(MTTimeType.RT), 0.1);
        // About 69.3 h after LPUT; 360000 ms is the same 0.1 h tolerance.
        assertEquals(lput.getTime() + Math.log(2) / LAMBDA * HOUR, p.getDate(MTTimeType.RT).getTime(), 360000);
        // The next stop is now more reliable than the return: no mission time.
        assertEquals(0, p.getMissionTime(), 0);

        // Each pair is a field and a value outside its range: a negative horometer, a reliability
        // above 1.
        for (Object[] bad : new Object[][] {{MTFieldType.HOROMETER, -1.0}, {MTFieldType.RELIABILITY, 1.5}}) {
            try {
                p.setValue(MTTimeType.NDT, (MTFieldType) bad[0], bad[1]);
                fail("accepted " + bad[1]);
            } catch (MTRuntimeException expected) {
                // refused
            }
        }
    }
}
