/*
 * Models a two-parameter Weibull distribution with scale alpha and shape beta. Density, cumulative
 * and inverse are delegated to WeibullImpl, while the mean and variance are computed here from
 * gamma function values supplied by UtilitiesDistribution. Parameters are kept as {alpha, beta},
 * the order shared by getParameters, setParameters and both name arrays.
 */
package cl.cgs.math.distributions.continuous;

import cl.cgs.math.distributions.tools.DistributionKey;
import cl.cgs.math.tools.UtilitiesDistribution;
import cl.cgs.math.tools.WeibullImpl;

/**
 * Distribucion Weibull de dos parametros: alpha es la escala y beta la forma.
 */
public class Weibull extends AContinuousDistribution
{
    private double alpha;
    private double beta;

    public Weibull(double alpha, double beta)
    {
        this.alpha = alpha;
        this.beta = beta;
    }

    @Override
    public double getDensityAt(double x)
    {
        return WeibullImpl.pdfAt(x, alpha, beta);
    }

    @Override
    public double getProbabilityAt(double x)
    {
        return WeibullImpl.cdfAt(x, alpha, beta);
    }

    @Override
    public double getInverseAt(double y)
    {
        return WeibullImpl.inverseCdfAt(y, alpha, beta);
    }

    /**
     * alpha gamma(1 + 1/beta)
     */
    @Override
    public double getExpectation()
    {
        // 1 / beta is floating-point division because beta is a double. For beta = 1 the mean is
        // alpha gamma(2) = alpha.
        return alpha * UtilitiesDistribution.gamma(1 + 1 / beta);
    }

    /**
     * alpha^2 (gamma(1 + 2/beta) - gamma(1 + 1/beta)^2)
     */
    @Override
    public double getVariance()
    {
        // g1 is computed once and reused for its square. For beta = 1 the result is alpha^2
        // (gamma(3) - 1) = alpha^2 (2 - 1) = alpha^2.
        double g1 = UtilitiesDistribution.gamma(1 + 1 / beta);
        return alpha * alpha * (UtilitiesDistribution.gamma(1 + 2 / beta) - g1 * g1);
    }

    @Override
    public String getKey()
    {
        return DistributionKey.WEIBULL;
    }

    @Override
    public double[] getParameters()
    {
        return new double[] { alpha, beta };
    }

    @Override
    public void setParameters(double[] pars)
    {
        // pars must hold at least two entries, scale first and then shape; every later evaluation
        // uses the new values.
        alpha = pars[0];
        beta = pars[1];
    }

    @Override
    public String[] getOrdererParameterNames()
    {
        return new String[] { "Alpha", "Beta" };
    }

    @Override
    public String[] getOrdererParameterSymbolNames()
    {
        return new String[] { "alpha", "beta" };
    }
}
