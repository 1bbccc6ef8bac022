package cl.cgs.math.gof;

import cl.cgs.math.distributions.IDistribution;

/**
 * Estadistico de Kolmogorov-Smirnov: la mayor distancia entre la acumulada de una distribucion y
 * la acumulada empirica de los datos.
 */
public final class KSDistance
{
    private KSDistance()
    {
    }

    /**
     * @param dist distribucion
     * @param data datos ordenados de menor a mayor
     * @return max |F(x) - Fn(x)|
     */
    public static double getDistance(IDistribution dist, double[] data)
    {
        // Empty data returns 0. At data[i] the empirical CDF jumps from i/n to (i+1)/n, and both
        // sides are checked: for n = 4 and i = 0, f is compared with 0 and with 0.25.
        int n = data.length;
        double distance = 0;
        for (int i = 0; i < n; i++)
        {
            double f = dist.getProbabilityAt(data[i]);
            double dPlus = (i + 1) / (double) n - f;
            double dMinus = f - i / (double) n;
            distance = Math.max(distance, Math.max(dPlus, dMinus));
        }
        return distance;
    }
}
