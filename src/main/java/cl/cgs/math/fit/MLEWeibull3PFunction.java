package cl.cgs.math.fit;

import cl.cgs.math.tools.IVectorialFunction;

import java.util.List;

/**
 * Menos el logaritmo de la verosimilitud de una Weibull de tres parametros {alpha, beta, gamma}
 * para tiempos de falla sin censura. Es infinita si algun tiempo no supera a gamma. Se minimiza.
 */
public class MLEWeibull3PFunction implements IVectorialFunction
{
    private List<Double> times;

    public MLEWeibull3PFunction(List<Double> times)
    {
        this.times = times;
    }

    @Override
    public double getValueAt(double[] x)
    {
        double alpha = x[0];
        double beta = x[1];
        double gamma = x[2];
        if (alpha <= 0 || beta <= 0)
        {
            return Double.POSITIVE_INFINITY;
        }
        double sum = 0;
        for (double t : times)
        {
            double z = (t - gamma) / alpha;
            if (z <= 0)
            {
                // One time at or below gamma makes the likelihood zero, so the loop stops and
                // returns infinity.
                return Double.POSITIVE_INFINITY;
            }
            // ln f(t) = ln(beta/alpha) + (beta-1) ln z - z^beta, with z = (t - gamma)/alpha.
            sum += Math.log(beta / alpha) + (beta - 1) * Math.log(z) - Math.pow(z, beta);
        }
        return -sum;
    }
}
