package cl.cgs.math.fit;

import static org.junit.Assert.assertEquals;

import cl.cgs.math.distributions.continuous.Weibull3P;

import org.junit.Test;

/**
 * Weibull3PFit recovers the parameters of the distribution its data were made from.
 */
public class Weibull3PFitTest {

    @Test
    public void fitRecoversParameters() {
        double[] p = new Weibull3PFit(Samples.quantiles(new Weibull3P(100, 2, 50), 200)).getParameter();
        // The LJ search starts from random points, so the tolerance is wider
        assertEquals(100, p[0], 10);
        // The bounds are 10% of the first and second parameters and 20% of the third.
        assertEquals(2, p[1], 0.2);
        assertEquals(50, p[2], 10);
    }
}
