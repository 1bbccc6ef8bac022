package cl.cgs.math.fit;

import static org.junit.Assert.assertEquals;

import cl.cgs.math.distributions.continuous.Normal;

import org.junit.Test;

/**
 * NormalFit recovers the parameters of the distribution its data were made from.
 */
public class NormalFitTest {

    @Test
    public void fitRecoversParameters() {
        double[] p = new NormalFit(Samples.quantiles(new Normal(50, 5), 200)).getParameter();
        assertEquals(50, p[0], 0.01);
        assertEquals(5, p[1], 0.1);
    }

    /** A probability in the upper tail gives a value near the top of the search window, not a stack overflow. */
    @Test
    public void inverseInTheUpperTailEnds() {
        // The 0.999 quantile of N(50, 5) is 50 + 3.09 * 5, about 65.45, within 0.5 of 65.
        assertEquals(65, new NormalFit(50, 5).getInverseAt(0.999), 0.5);
    }
}
