/*
 * Computes the log-normal distribution by mapping x to z = (ln x - mu) / sigma and reusing the
 * static density and cumulative formulas of StdNorm. Quantiles come from a numeric inverse of the
 * standard normal that is scaled, shifted and exponentiated, while mean and variance use closed
 * forms.
 */
package cl.cgs.math.distributions.continuous;

import cl.cgs.math.distributions.tools.DistributionKey;
import cl.cgs.math.tools.InverseCDF;

/**
 * Distribucion log-normal: ln(X) es normal de media mu y desviacion sigma.
 */
public class LogNormal extends AContinuousDistribution
{
    /**
     * Shared standard normal that only serves as the target of the numeric inverse.
     */
    private static final StdNorm STD = new StdNorm();

    private double mu;
    private double sigma;

    public LogNormal(double mu, double sigma)
    {
        this.mu = mu;
        this.sigma = sigma;
    }

    @Override
    public double getDensityAt(double x)
    {
        if (x <= 0)
        {
            return 0;
        }
        // The 1/(sigma x) factor is the derivative of z with respect to x.
        return StdNorm.density((Math.log(x) - mu) / sigma) / (sigma * x);
    }

    @Override
    public double getProbabilityAt(double x)
    {
        if (x <= 0)
        {
            return 0;
        }
        return StdNorm.cdf((Math.log(x) - mu) / sigma);
    }

    @Override
    public double getInverseAt(double y)
    {
        // Returns exp(mu + sigma z_y). With mu = 0 and sigma = 1, y = 0.5 gives z = 0 and the
        // median 1.
        return Math.exp(mu + sigma * InverseCDF.inverseCDF(STD, y));
    }

    /**
     * exp(mu + sigma^2 / 2)
     */
    @Override
    public double getExpectation()
    {
        return Math.exp(mu + sigma * sigma / 2);
    }

    /**
     * (exp(sigma^2) - 1) exp(2 mu + sigma^2)
     */
    @Override
    public double getVariance()
    {
        return (Math.exp(sigma * sigma) - 1) * Math.exp(2 * mu + sigma * sigma);
    }

    @Override
    public String getKey()
    {
        return DistributionKey.LOGNORMAL;
    }

    @Override
    public double[] getParameters()
    {
        return new double[] { mu, sigma };
    }

    @Override
    public void setParameters(double[] pars)
    {
        mu = pars[0];
        sigma = pars[1];
    }

    @Override
    public String[] getOrdererParameterNames()
    {
        return new String[] { "Media", "Desviacion" };
    }

    @Override
    public String[] getOrdererParameterSymbolNames()
    {
        return new String[] { "mu", "sigma" };
    }
}
