/*
 * Computes the normal distribution by standardizing x to z = (x - mu) / sigma and delegating to
 * StdNorm. The quantile takes a numeric inverse of the standard normal and maps it back with mu +
 * sigma z.
 */
package cl.cgs.math.distributions.continuous;

import cl.cgs.math.distributions.tools.DistributionKey;
import cl.cgs.math.tools.InverseCDF;

/**
 * Distribucion normal de media mu y desviacion estandar sigma.
 */
public class Normal extends AContinuousDistribution
{
    /**
     * One shared instance, only passed to the numeric inverse.
     */
    private static final StdNorm STD = new StdNorm();

    private double mu;
    private double sigma;

    public Normal(double mu, double sigma)
    {
        this.mu = mu;
        this.sigma = sigma;
    }

    @Override
    public double getDensityAt(double x)
    {
        // Dividing by sigma keeps the total area equal to 1 after the change of scale.
        return StdNorm.density((x - mu) / sigma) / sigma;
    }

    @Override
    public double getProbabilityAt(double x)
    {
        return StdNorm.cdf((x - mu) / sigma);
    }

    @Override
    public double getInverseAt(double y)
    {
        // For mu = 10, sigma = 2 and y = 0.95, z is about 1.645, giving about 13.29.
        return mu + sigma * InverseCDF.inverseCDF(STD, y);
    }

    @Override
    public double getExpectation()
    {
        return mu;
    }

    @Override
    public double getVariance()
    {
        return sigma * sigma;
    }

    @Override
    public String getKey()
    {
        return DistributionKey.NORMAL;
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
