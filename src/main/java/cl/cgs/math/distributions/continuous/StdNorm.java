/*
 * Provides the standard normal in two forms. The static formulas are what Normal and LogNormal
 * call after standardizing, and the object is a parameterless distribution whose quantile falls
 * back to the numeric inverse in AContinuousDistribution.
 */
package cl.cgs.math.distributions.continuous;

import cl.cgs.math.distributions.tools.DistributionKey;
import cl.cgs.math.tools.UtilitiesDistribution;

/**
 * Distribucion normal estandar (media 0, desviacion 1).
 */
public class StdNorm extends AContinuousDistribution
{
    private static final double SQRT_2PI = Math.sqrt(2 * Math.PI);

    public StdNorm()
    {
    }

    /**
     * Densidad de la normal estandar.
     */
    public static double density(double z)
    {
        return Math.exp(-0.5 * z * z) / SQRT_2PI;
    }

    /**
     * Acumulada de la normal estandar, por la gamma incompleta: erf(x) = P(1/2, x^2).
     */
    public static double cdf(double z)
    {
        // With x = z / sqrt(2), x^2 = z^2 / 2. Squaring drops the sign, so the next line mirrors
        // the result for negative z.
        double erf = UtilitiesDistribution.incompleteGamma(0.5, z * z / 2);
        // For z = -1, erf is about 0.6827 and the result is about 0.1587.
        return z < 0 ? 0.5 * (1 - erf) : 0.5 * (1 + erf);
    }

    @Override
    public double getDensityAt(double x)
    {
        return density(x);
    }

    @Override
    public double getProbabilityAt(double x)
    {
        return cdf(x);
    }

    @Override
    public double getExpectation()
    {
        return 0;
    }

    @Override
    public double getVariance()
    {
        return 1;
    }

    @Override
    public String getKey()
    {
        return DistributionKey.STDNORM;
    }

    @Override
    public double[] getParameters()
    {
        // An empty array makes the parameter count 0, so toString prints only the key with empty
        // parentheses.
        return new double[0];
    }

    @Override
    public void setParameters(double[] pars)
    {
        // Sin parametros
    }

    @Override
    public String[] getOrdererParameterNames()
    {
        return new String[0];
    }

    @Override
    public String[] getOrdererParameterSymbolNames()
    {
        return new String[0];
    }
}
