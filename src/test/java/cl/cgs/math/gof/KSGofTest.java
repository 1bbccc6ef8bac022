/*
 * Draws 100 values from a Weibull with a fixed seed, sorts them, and runs the Kolmogorov-Smirnov
 * test against that Weibull and against an exponential. The statistic must fall under the critical
 * value only for the matching law, and unsorted input must throw.
 */
package cl.cgs.math.gof;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cl.cgs.math.distributions.continuous.Exponential;
import cl.cgs.math.distributions.continuous.Weibull;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

/**
 * Kolmogorov-Smirnov test: data drawn from a law pass against it and fail against another one.
 */
public class KSGofTest {

    private static double[] draw(Weibull w) {
        // The fixed seed makes the sample, and so each verdict, the same on every run.
        Random r = new Random(7);
        double[] data = new double[100];
        for (int i = 0; i < data.length; i++) {
            data[i] = w.getRandomValue(r);
        }
        // Sorted first, because the last test shows that KSGof.test refuses unsorted data.
        Arrays.sort(data);
        return data;
    }

    @Test
    public void matchingLawPassesAndOtherFails() {
        Weibull w = new Weibull(100, 2.5);
        double[] data = draw(w);
        GofData ok = KSGof.test(w, data);
        assertTrue(ok.isGofOk());
        assertTrue(ok.getTsv() < ok.getCv());
        GofData wrong = KSGof.test(new Exponential(0.01), data);
        assertFalse(wrong.isGofOk());
        assertTrue(wrong.getTsv() > wrong.getCv());
    }

    @Test(expected = RuntimeException.class)
    public void unsortedDataAreRefused() {
        KSGof.test(new Exponential(0.01), new double[] { 3, 1, 2 });
    }
}
