package cl.cgs.math.fit;

import static org.junit.Assert.assertEquals;

import cl.cgs.math.distributions.continuous.LogNormal;

import org.junit.Test;

/**
 * LogNormalFit recovers the parameters of the distribution its data were made from.
 */
public class LogNormalFitTest {

    @Test
    public void fitRecoversParameters() {
        double[] p = new LogNormalFit(Samples.quantiles(new LogNormal(2, 0.5), 200)).getParameter();
        assertEquals(2, p[0], 0.01);
        assertEquals(0.5, p[1], 0.01);
    }

    /** The quantile is searched to the end, not only to within 0.05 in probability. */
    @Test
    public void inverseGivesTheQuantile() {
        // Built from the parameters directly, with no data.
        LogNormalFit fit = new LogNormalFit(2, 0.5);
        // The round trip must hold to 1e-6, far tighter than 0.05.
        assertEquals(0.95, fit.getProbabilityAt(fit.getInverseAt(0.95)), 1e-6);
    }
}
