package cl.cgs.math.fit;

import static org.junit.Assert.assertEquals;

import cl.cgs.math.distributions.continuous.Triangular;

import org.junit.Test;

/**
 * TriangularFit recovers the parameters of the distribution its data were made from.
 */
public class TriangularFitTest {

    @Test
    public void fitRecoversParameters() {
        double[] p = new TriangularFit(Samples.quantiles(new Triangular(0, 10, 3), 200)).getParameter();
        // minimum, maximum and mode, within 5% of the range
        assertEquals(0, p[0], 0.5);
        assertEquals(10, p[1], 0.5);
        assertEquals(3, p[2], 0.5);
    }

    @Test
    public void quantilesAndProbabilityAboveMaximum() {
        TriangularFit fit = new TriangularFit(0, 10, 3);
        // F(x) = x²/30 below the mode and 1 - (10-x)²/70 above it
        assertEquals(Math.sqrt(1.5), fit.getInverseAt(0.05), 0.15);
        // (10 - x)² / 70 = 0.15 gives x = 10 - √10.5, about 6.76.
        assertEquals(10 - Math.sqrt(10.5), fit.getInverseAt(0.85), 0.02);
        // Above the maximum the probability is exactly 1.
        assertEquals(1.0, fit.getProbabilityAt(11), 0);
    }
}
