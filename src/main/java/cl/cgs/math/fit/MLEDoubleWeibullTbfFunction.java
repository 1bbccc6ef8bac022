package cl.cgs.math.fit;

import cl.cgs.math.tools.IVectorialFunction;

import java.util.List;

/**
 * Menos el logaritmo de la verosimilitud de una doble Weibull {a, b, c, d} para tiempos entre
 * fallas con censura por la derecha: una falla (mc) aporta ln(f(t)) y un dato censurado
 * ln(R(t)). Se minimiza.
 */
public class MLEDoubleWeibullTbfFunction implements IVectorialFunction
{
    private List<Tbf> tbfs;

    public MLEDoubleWeibullTbfFunction(List<Tbf> tbfs)
    {
        this.tbfs = tbfs;
    }

    /**
     * Riesgo acumulado H(t) = (a t)^b + (c t)^d
     */
    static double cumulativeHazard(double[] x, double t)
    {
        return Math.pow(x[0] * t, x[1]) + Math.pow(x[2] * t, x[3]);
    }

    /**
     * ln(f(t)) = ln(lambda(t)) - H(t); -infinito si t no es positivo
     */
    static double logDensity(double[] x, double t)
    {
        if (t <= 0)
        {
            return Double.NEGATIVE_INFINITY;
        }
        double a = x[0], b = x[1], c = x[2], d = x[3];
        // The hazard lambda(t) is the derivative of H(t). Its logarithm is NaN if the parameters
        // make it negative.
        double lambda = a * b * Math.pow(a * t, b - 1) + c * d * Math.pow(c * t, d - 1);
        return Math.log(lambda) - cumulativeHazard(x, t);
    }

    @Override
    public double getValueAt(double[] x)
    {
        double sum = 0;
        for (Tbf tbf : tbfs)
        {
            if (tbf.isMc())
            {
                sum += logDensity(x, tbf.getTbf());
            }
            else
            {
                // A censored time adds ln R(t) = -H(t), so only the survival term counts for it.
                sum -= cumulativeHazard(x, tbf.getTbf());
            }
        }
        // The sum is negated so that minimizing this value maximizes the likelihood.
        return -sum;
    }
}
