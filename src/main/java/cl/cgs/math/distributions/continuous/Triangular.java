/*
 * Computes the triangular distribution in closed form. The density rises linearly from a to the
 * mode c and falls to b, the cumulative probability integrates those two pieces, and the quantile
 * inverts whichever piece holds y.
 */
package cl.cgs.math.distributions.continuous;

import cl.cgs.math.distributions.tools.DistributionKey;

/**
 * Distribucion triangular: a es el minimo, b el maximo y c la moda (a <= c <= b).
 */
public class Triangular extends AContinuousDistribution
{
    private double a;
    private double b;
    private double c;

    public Triangular(double a, double b, double c)
    {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public double getDensityAt(double x)
    {
        if (x < a || x > b)
        {
            return 0;
        }
        if (x < c)
        {
            return 2 * (x - a) / ((b - a) * (c - a));
        }
        if (x > c)
        {
            return 2 * (b - x) / ((b - a) * (b - c));
        }
        // Reached only at x == c. Because of this, a mode on either end never reaches the slope
        // formulas, whose denominators would be zero.
        return 2 / (b - a);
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
        if (x <= c)
        {
            return (x - a) * (x - a) / ((b - a) * (c - a));
        }
        return 1 - (b - x) * (b - x) / ((b - a) * (b - c));
    }

    /**
     * Inversa cerrada, a cada lado de la moda.
     */
    @Override
    public double getInverseAt(double y)
    {
        // fc is the cumulative probability at the mode.
        double fc = (c - a) / (b - a);
        if (y < fc)
        {
            // With a = 0, b = 10, c = 5, fc is 0.5, so y = 0.125 gives 2.5 here, while y = 0.875
            // takes the next line and gives 7.5.
            return a + Math.sqrt(y * (b - a) * (c - a));
        }
        return b - Math.sqrt((1 - y) * (b - a) * (b - c));
    }

    @Override
    public double getExpectation()
    {
        return (a + b + c) / 3;
    }

    @Override
    public double getVariance()
    {
        // For a = 0, b = 10, c = 5 this is 75 / 18, about 4.17.
        return (a * a + b * b + c * c - a * b - a * c - b * c) / 18;
    }

    @Override
    public String getKey()
    {
        return DistributionKey.TRIANGULAR;
    }

    @Override
    public double[] getParameters()
    {
        return new double[] { a, b, c };
    }

    @Override
    public void setParameters(double[] pars)
    {
        a = pars[0];
        b = pars[1];
        c = pars[2];
    }

    @Override
    public String[] getOrdererParameterNames()
    {
        return new String[] { "Minimo", "Maximo", "Moda" };
    }

    @Override
    public String[] getOrdererParameterSymbolNames()
    {
        return new String[] { "a", "b", "c" };
    }
}
