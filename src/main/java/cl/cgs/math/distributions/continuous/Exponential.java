/*
 * Gives the exponential distribution in closed form for density, cumulative probability, quantile,
 * mean and variance, so nothing falls back to the numeric inverse in AContinuousDistribution.
 */
package cl.cgs.math.distributions.continuous;

import cl.cgs.math.distributions.tools.DistributionKey;

/**
 * Distribucion exponencial de tasa lambda: F(x) = 1 - exp(-lambda x).
 */
public class Exponential extends AContinuousDistribution
{
    private double lambda;

    public Exponential(double lambda)
    {
        this.lambda = lambda;
    }

    @Override
    public double getDensityAt(double x)
    {
        return x < 0 ? 0 : lambda * Math.exp(-lambda * x);
    }

    @Override
    public double getProbabilityAt(double x)
    {
        // At x = 0 both branches give 0, so the x <= 0 test only shortcuts negative x.
        return x <= 0 ? 0 : 1 - Math.exp(-lambda * x);
    }

    @Override
    public double getInverseAt(double y)
    {
        // Solves y = 1 - exp(-lambda x) for x. With lambda = 2 and y = 0.5 it returns ln 2 / 2,
        // about 0.347, and y = 1 gives positive infinity.
        return -Math.log(1 - y) / lambda;
    }

    @Override
    public double getExpectation()
    {
        return 1 / lambda;
    }

    @Override
    public double getVariance()
    {
        return 1 / (lambda * lambda);
    }

    @Override
    public String getKey()
    {
        return DistributionKey.EXPONENTIAL;
    }

    @Override
    public double[] getParameters()
    {
        return new double[] { lambda };
    }

    @Override
    public void setParameters(double[] pars)
    {
        lambda = pars[0];
    }

    @Override
    public String[] getOrdererParameterNames()
    {
        return new String[] { "Lambda" };
    }

    @Override
    public String[] getOrdererParameterSymbolNames()
    {
        return new String[] { "lambda" };
    }
}
