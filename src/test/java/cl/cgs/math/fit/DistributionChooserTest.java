/*
 * Checks DistributionChooser on noise-free Weibull quantiles: the ranked fit list must start with
 * WeibullFit and be ordered by non-decreasing distance, and fit must name Weibull. It also checks
 * that a single value throws FitException, and that empty data with a default gives a Dirac at
 * that default.
 */
package cl.cgs.math.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.math.distributions.continuous.Dirac;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.continuous.Weibull;

import java.util.List;

import org.junit.Test;

/**
 * The chooser puts the law the data came from first, and its fallbacks and refusals.
 */
public class DistributionChooserTest {

    @Test
    public void bestFitComesFirst() throws FitException {
        List<IFitDistribution> list = DistributionChooser.getFitList(Samples.quantiles(new Weibull(100, 2.5), 200), true);
        assertTrue(list.get(0) instanceof WeibullFit);
        for (int i = 1; i < list.size(); i++) {
            // Each fit's distance must not exceed the next one's, so the best fit is at index 0.
            assertTrue(list.get(i - 1).getDistance() <= list.get(i).getDistance());
        }
        IContinuousDistribution best = DistributionChooser.fit(Samples.quantiles(new Weibull(100, 2.5), 200));
        assertEquals("Weibull", best.getKey());
    }

    @Test(expected = FitException.class)
    public void tooFewDataAreRefused() throws FitException {
        DistributionChooser.getFitList(new double[] { 4.0 });
    }

    @Test
    public void noDataGivesTheDiracOfTheDefault() throws FitException {
        IContinuousDistribution d = DistributionChooser.fit(new double[0], 8.0);
        assertTrue(d instanceof Dirac);
        // The Dirac sits exactly on the default, so its expectation is checked with zero
        // tolerance.
        assertEquals(8.0, d.getExpectation(), 0);
    }
}
