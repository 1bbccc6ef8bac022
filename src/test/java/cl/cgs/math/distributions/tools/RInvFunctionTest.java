package cl.cgs.math.distributions.tools;

import static org.junit.Assert.assertEquals;

import cl.cgs.math.tools.IFunction;

import org.junit.Test;

/**
 * The time at which a decreasing reliability curve reaches a target.
 */
public class RInvFunctionTest {

    /**
     * Flat at 1 up to t = 50 and strictly decreasing after. Any target below 1 has a single time:
     * 0.5 at about 119.3.
     */
    private static final IFunction R = new IFunction() {
        @Override
        public double getValueAt(double t) {
            return t <= 50 ? 1 : Math.exp(-(t - 50) / 100);
        }
    };

    @Test
    public void inverseFindsTheTimeOfTheTarget() {
        // R(t) = 0.5 at 50 + 100 ln 2; searched from 50, R = 0.001 at 50 + 100 ln 1000
        assertEquals(50 + 100 * Math.log(2), RInvFunction.calculateInverse(R, 0.5), 0.1);
        assertEquals(50 + 100 * Math.log(1000), RInvFunction.calculateInverse(R, 0.001, 50), 0.1);
    }
}
