package cl.cgs.math.fit;

import static org.junit.Assert.assertEquals;

import cl.cgs.math.distributions.continuous.DoubleWeibull;

import org.junit.Test;

/**
 * DoubleWeibullFit recovers the parameters of the distribution its data were made from.
 */
public class DoubleWeibullFitTest {

    @Test
    public void fitRecoversParameters() {
        // p holds the four parameters in the order the generating distribution takes them.
        double[] p = new DoubleWeibullFit(Samples.quantiles(new DoubleWeibull(0.001, 3, 0.01, 0.5), 200)).getParameter();
        // Maximum likelihood by a genetic search: rates within 10%, shapes within 20%
        assertEquals(0.001, p[0], 0.0001);
        assertEquals(3, p[1], 0.6);
        assertEquals(0.01, p[2], 0.001);
        assertEquals(0.5, p[3], 0.1);
    }
}
