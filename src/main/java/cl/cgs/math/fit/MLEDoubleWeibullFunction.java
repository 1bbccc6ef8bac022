package cl.cgs.math.fit;

import cl.cgs.math.tools.IVectorialFunction;

import java.util.List;

/**
 * Menos el logaritmo de la verosimilitud de una doble Weibull {a, b, c, d} para tiempos de falla
 * sin censura: -sum( ln(lambda(t)) - H(t) ), con H(t) = (a t)^b + (c t)^d. Se minimiza.
 */
public class MLEDoubleWeibullFunction implements IVectorialFunction
{
    private List<Double> times;

    public MLEDoubleWeibullFunction(List<Double> times)
    {
        this.times = times;
    }

    @Override
    public double getValueAt(double[] x)
    {
        double sum = 0;
        for (double t : times)
        {
            // Each uncensored time adds ln f(t). A time of zero or less adds negative infinity, so
            // the result becomes positive infinity.
            sum += MLEDoubleWeibullTbfFunction.logDensity(x, t);
        }
        return -sum;
    }
}
