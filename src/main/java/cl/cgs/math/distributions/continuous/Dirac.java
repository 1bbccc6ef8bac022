/*
 * Represents a point mass. The cumulative probability steps from 0 to 1 at the stored value, every
 * quantile equals that value and the variance is zero, so random draws and all bounds inherited
 * from AContinuousDistribution return the value itself.
 */
package cl.cgs.math.distributions.continuous;

import cl.cgs.math.distributions.tools.DistributionKey;

/**
 * Distribucion de Dirac: toda la probabilidad esta en un unico valor.
 */
public class Dirac extends AContinuousDistribution
{
    private double value;

    public Dirac(double value)
    {
        this.value = value;
    }

    /**
     * La densidad es infinita en el valor y 0 fuera de el.
     */
    @Override
    public double getDensityAt(double x)
    {
        // Uses exact equality only. The density plotter keeps only finite points, so it skips the
        // infinite result at the value.
        return x == value ? Double.POSITIVE_INFINITY : 0;
    }

    @Override
    public double getProbabilityAt(double x)
    {
        // At x equal to the value this already gives 1.
        return x < value ? 0 : 1;
    }

    @Override
    public double getInverseAt(double y)
    {
        return value;
    }

    @Override
    public double getExpectation()
    {
        return value;
    }

    @Override
    public double getVariance()
    {
        return 0;
    }

    @Override
    public String getKey()
    {
        return DistributionKey.DIRAC;
    }

    @Override
    public double[] getParameters()
    {
        return new double[] { value };
    }

    @Override
    public void setParameters(double[] pars)
    {
        value = pars[0];
    }

    @Override
    public String[] getOrdererParameterNames()
    {
        return new String[] { "Valor" };
    }

    @Override
    public String[] getOrdererParameterSymbolNames()
    {
        return new String[] { "x" };
    }
}
