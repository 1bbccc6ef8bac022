package cl.cgs.math.fit;

import cl.cgs.math.distributions.IDistribution;

/**
 * Data made for the fit tests: the quantiles of a distribution at (i + 0.5) / n, in ascending
 * order, a sample without random noise.
 */
final class Samples {

    private Samples() {
    }

    static double[] quantiles(IDistribution d, int n) {
        double[] x = new double[n];
        for (int i = 0; i < n; i++) {
            // (i + 0.5) / n stays inside (0, 1): for n = 200, from 0.0025 to 0.9975, so no
            // quantile is infinite.
            x[i] = d.getInverseAt((i + 0.5) / n);
        }
        return x;
    }
}
