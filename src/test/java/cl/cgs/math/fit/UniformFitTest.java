package cl.cgs.math.fit;

import static org.junit.Assert.assertEquals;

import cl.cgs.math.distributions.continuous.Uniform;

import org.junit.Test;

/**
 * UniformFit recovers the parameters of the distribution its data were made from.
 */
public class UniformFitTest {

    @Test
    public void fitRecoversParameters() {
        double[] p = new UniformFit(Samples.quantiles(new Uniform(10, 20), 200)).getParameter();
        // The extreme quantiles are 10.025 and 19.975, so the ends come within 0.1 only if the fit
        // widens the sample's range.
        assertEquals(10, p[0], 0.1);
        assertEquals(20, p[1], 0.1);
    }
}
