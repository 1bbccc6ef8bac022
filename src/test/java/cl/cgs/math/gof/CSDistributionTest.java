/*
 * Compares critical values of the chi-square, Kolmogorov-Smirnov and F laws with table values to
 * three decimals. It also checks that the F inverse depends on which degrees of freedom come
 * first, and that zero degrees are refused with an ArithmeticException.
 */
package cl.cgs.math.gof;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Critical values of the laws behind the goodness-of-fit tests, against their tables.
 */
public class CSDistributionTest {

    @Test
    public void criticalValuesMatchTables() {
        assertEquals(3.841, new CSDistribution(1).getCritivalValue(0.95), 0.001);
        assertEquals(1.358, new KSDistribution().getCritivalValue(0.95), 0.001);
        assertEquals(3.326, new FDistribution(5, 10).getInverseAt(0.95), 0.001);
    }

    @Test
    public void fDistributionTakesFirstDegreesAboveSecond() {
        // F(10, 5) at 0.95 is 4.735, against 3.326 for F(5, 10), so swapping the degrees must
        // change the result.
        assertEquals(4.735, new FDistribution(10, 5).getInverseAt(0.95), 0.001);
    }

    @Test(expected = ArithmeticException.class)
    public void zeroDegreesOfFreedomAreRefused() {
        new CSDistribution(0);
    }
}
