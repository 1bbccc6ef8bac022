package cl.cgs.rmes.calculators.epm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.calculators.RmesCalculatorEpmUtils;

import java.util.List;

import org.junit.Test;

/** The classes of the preventive maintenance effectiveness. */
public class EpmClassesTest {

    /**
     * Custom classes of 14 h, 4 blocks: [0, 14), [14, 28), [28, 42) and 42 and over; a class holds
     * its lower bound, not its upper; an unknown mode falls back to the two-day classes.
     */
    @Test
    public void customClassesAreHalfOpenWithAnOpenLastOne() {
        // Mode 2 takes the custom setting, given as class width in hours and number of classes.
        List<EpmClass> classes = RmesCalculatorEpmUtils.createClasses(2, new int[] {14, 4});
        assertEquals(4, classes.size());
        assertTrue(classes.get(0).accept(0));
        assertFalse(classes.get(0).accept(14));
        assertTrue(classes.get(1).accept(14));
        // 1e6 is far above 42, the last lower bound, so the open class must take any large value.
        assertTrue(classes.get(3).accept(1e6));
        // 41.9 is just under 42: the open last class still keeps its lower bound.
        assertFalse(classes.get(3).accept(41.9));
        // Mode 7 is unknown, so it must give as many classes as mode 0.
        assertEquals(RmesCalculatorEpmUtils.createClasses(0, null).size(),
                RmesCalculatorEpmUtils.createClasses(7, null).size());
    }
}
