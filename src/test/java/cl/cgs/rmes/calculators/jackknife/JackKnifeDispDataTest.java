package cl.cgs.rmes.calculators.jackknife;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.common.Equipment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The limits of a Jack Knife analysis and the quadrant of each element against them. */
public class JackKnifeDispDataTest {

    /**
     * A: 3 failures of 2 h, B: 1 of 2 h, C: none. C is not placed nor counted: N limit 4 / 2 = 2,
     * MTTR limit 8 h / 4 = 2 h; A, above in N and on the MTTR limit, is chronic only; B under control.
     */
    @Test
    public void limitsLeaveOutElementsWithoutFailuresAndALimitCountsAsBelow() {
        JackKnifeComparable a = new JackKnifeComparableSubsystem(new Equipment("A", "A"));
        JackKnifeComparable b = new JackKnifeComparableSubsystem(new Equipment("B", "B"));
        JackKnifeComparable c = new JackKnifeComparableSubsystem(new Equipment("C", "C"));
        Map<JackKnifeComparable, DispData> data = new HashMap<>();
        data.put(a, new DispData(3, 2));
        data.put(b, new DispData(1, 2));
        data.put(c, new DispData(0, 0));
        JackKnifeDispData disp = new JackKnifeDispData(null, data);

        assertEquals(Arrays.asList(a, b), disp.getElements());
        assertEquals(2, disp.getLimitN(), 1e-12);
        assertEquals(2, disp.getLimitMttr(), 1e-12);
        assertEquals(JackKnifeCategory.CRONICO, disp.getCategory(a));
        assertEquals(JackKnifeCategory.BAJO_CONTROL, disp.getCategory(b));
    }

    /** Asked to, an element without failures is listed and counted in the N limit: 3 / 2. */
    @Test
    public void includedElementsWithoutFailuresCountInTheNLimit() {
        JackKnifeComparable a = new JackKnifeComparableSubsystem(new Equipment("A", "A"));
        JackKnifeComparable c = new JackKnifeComparableSubsystem(new Equipment("C", "C"));
        Map<JackKnifeComparable, DispData> data = new HashMap<>();
        data.put(a, new DispData(3, 2));
        data.put(c, new DispData(0, 0));
        JackKnifeDispData disp = new JackKnifeDispData(null, data, true);

        assertEquals(Arrays.asList(a, c), disp.getElements());
        assertEquals(1.5, disp.getLimitN(), 1e-12);
    }
}
