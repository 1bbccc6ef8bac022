/*
 * Models the uniform distribution on [a, b]. The density is the constant 1/(b - a) inside the
 * interval, the cumulative rises linearly from 0 at a to 1 at b, and the inverse maps a
 * probability back to a point along the same line. Parameters are kept as {a, b}, the order shared
 * by getParameters, setParameters and both name arrays.
 */
package cl.cgs.math.distributions.continuous;

import cl.cgs.math.distributions.tools.DistributionKey;

/**
 * Distribucion uniforme en [a, b].
 */
public class Uniform extends AContinuousDistribution
{
    private double a;
    private double b;

    public Uniform(double a, double b)
    {
        this.a = a;
        this.b = b;
    }

    @Override
    public double getDensityAt(double x)
    {
        // Points outside [a, b] get zero density, while both endpoints get 1/(b - a).
        return (x < a || x > b) ? 0 : 1 / (b - a);
    }

    @Override
    public double getProbabilityAt(double x)
    {
        if (x <= a)
        {
            return 0;
        }
        if (x >= b)
        {
            return 1;
        }
        // Example with a = 2 and b = 6: x = 3 gives (3 - 2)/4 = 0.25.
        return (x - a) / (b - a);
    }

    @Override
    public double getInverseAt(double y)
    {
        // Inverts the linear cumulative without clamping. With a = 2 and b = 6, y = 0.25 gives 3.
        return a + y * (b - a);
    }

    @Override
    public double getExpectation()
    {
        return (a + b) / 2;
    }

    @Override
    public double getVariance()
    {
        return (b - a) * (b - a) / 12;
    }

    @Override
    public String getKey()
    {
        return DistributionKey.UNIFORM;
    }

    @Override
    public double[] getParameters()
    {
        return new double[] { a, b };
    }

    @Override
    public void setParameters(double[] pars)
    {
        a = pars[0];
        b = pars[1];
    }

    @Override
    public String[] getOrdererParameterNames()
    {
        return new String[] { "Minimo", "Maximo" };
    }

    @Override
    public String[] getOrdererParameterSymbolNames()
    {
        return new String[] { "a", "b" };
    }
}
