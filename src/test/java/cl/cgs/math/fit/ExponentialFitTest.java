package cl.cgs.math.fit;

import static org.junit.Assert.assertEquals;

import cl.cgs.math.distributions.continuous.Exponential;

import org.junit.Test;

/**
 * ExponentialFit recovers the parameters of the distribution its data were made from.
 */
public class ExponentialFitTest {

    @Test
    public void fitRecoversParameters() {
        double[] p = new ExponentialFit(Samples.quantiles(new Exponential(0.02), 200)).getParameter();
        // The margin is 2.5% of 0.02. The data have no noise, so it covers only the fit's own
        // error.
        assertEquals(0.02, p[0], 0.0005);
    }
}
