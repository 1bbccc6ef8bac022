package cl.cgs.rmes.imported.distributions;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.imported.fitter.RightCensoredData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * RmesWeibull3P fits the data it is given.
 */
public class RmesWeibull3PTest {

    @Test
    public void fitFollowsTimesInTheThousands() {
        // quantiles of a Weibull with alpha 2000, beta 2 and gamma 1000
        List<Double> times = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            times.add(1000 + 2000 * Math.sqrt(-Math.log(1 - (i + 0.5) / 50)));
        }
        RightCensoredData rcd = new RightCensoredData();
        rcd.setTimes(times);
        RmesWeibull3P fit = new RmesWeibull3P(rcd);
        // the genetic search is random, so the tolerance is wide
        assertEquals(2000, fit.getAlpha(), 300);
        assertEquals(1000, fit.getGamma(), 300);
    }
}
