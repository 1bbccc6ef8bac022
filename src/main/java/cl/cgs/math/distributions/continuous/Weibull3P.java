/*
 * Models a three-parameter Weibull distribution: the two-parameter form shifted by the location
 * mu. Density, cumulative and inverse go to Weibull3PImpl with alpha, beta and mu, and the moments
 * are computed here with UtilitiesDistribution.gamma. Parameters travel as {alpha, beta, mu}
 * through getParameters, setParameters and both name arrays.
 */
package cl.cgs.math.distributions.continuous;

import cl.cgs.math.distributions.tools.DistributionKey;
import cl.cgs.math.tools.UtilitiesDistribution;
import cl.cgs.math.tools.Weibull3PImpl;

/**
 * Distribucion Weibull de tres parametros: alpha es la escala, beta la forma y mu la posicion.
 */
public class Weibull3P extends AContinuousDistribution
{
    private double alpha;
    private double beta;
    private double mu;

    public Weibull3P(double alpha, double beta, double mu)
    {
        this.alpha = alpha;
        this.beta = beta;
        this.mu = mu;
    }

    @Override
    public double getDensityAt(double x)
    {
        return Weibull3PImpl.pdfAt(x, alpha, beta, mu);
    }

    @Override
    public double getProbabilityAt(double x)
    {
        return Weibull3PImpl.cdfAt(x, alpha, beta, mu);
    }

    @Override
    public double getInverseAt(double y)
    {
        return Weibull3PImpl.inverseCdfAt(y, alpha, beta, mu);
    }

    /**
     * mu + alpha gamma(1 + 1/beta)
     */
    @Override
    public double getExpectation()
    {
        // The shift mu moves the mean by mu. For example, alpha = 2, beta = 1, mu = 5 gives 5 + 2
        // gamma(2) = 7.
        return mu + alpha * UtilitiesDistribution.gamma(1 + 1 / beta);
    }

    @Override
    public double getVariance()
    {
        // mu does not enter the variance because a shift leaves the spread unchanged. With alpha =
        // 2 and beta = 1 it gives 4 (gamma(3) - 1) = 4.
        double g1 = UtilitiesDistribution.gamma(1 + 1 / beta);
        return alpha * alpha * (UtilitiesDistribution.gamma(1 + 2 / beta) - g1 * g1);
    }

    @Override
    public String getKey()
    {
        return DistributionKey.WEIBULL_3P;
    }

    @Override
    public double[] getParameters()
    {
        return new double[] { alpha, beta, mu };
    }

    @Override
    public void setParameters(double[] pars)
    {
        // pars needs at least three entries, ordered alpha, beta, mu to match getParameters.
        alpha = pars[0];
        beta = pars[1];
        mu = pars[2];
    }

    @Override
    public String[] getOrdererParameterNames()
    {
        return new String[] { "Alpha", "Beta", "Mu" };
    }

    @Override
    public String[] getOrdererParameterSymbolNames()
    {
        return new String[] { "alpha", "beta", "mu" };
    }
}
