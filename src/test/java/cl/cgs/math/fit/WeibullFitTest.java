package cl.cgs.math.fit;

import static org.junit.Assert.assertEquals;

import cl.cgs.math.distributions.continuous.Weibull;

import org.junit.Test;

/**
 * WeibullFit recovers the parameters of the distribution its data were made from.
 */
public class WeibullFitTest {

    @Test
    public void fitRecoversParameters() {
        double[] p = new WeibullFit(Samples.quantiles(new Weibull(100, 2.5), 200)).getParameter();
        // Within 1% of 100 and 4% of 2.5.
        assertEquals(100, p[0], 1);
        assertEquals(2.5, p[1], 0.1);
    }

    /** The median ranks go with the ordered values, whatever order the sample comes in. */
    @Test
    public void fitDoesNotDependOnTheOrderOfTheData() {
        double[] x = Samples.quantiles(new Weibull(100, 2.5), 200);
        double[] reversed = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            // Descending order, the reverse of what Samples gives.
            reversed[i] = x[x.length - 1 - i];
        }
        double[] p = new WeibullFit(reversed).getParameter();
        // The same tolerances as the sorted sample.
        assertEquals(100, p[0], 1);
        assertEquals(2.5, p[1], 0.1);
    }
}
