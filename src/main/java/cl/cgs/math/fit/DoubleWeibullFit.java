package cl.cgs.math.fit;

import cl.cgs.math.distributions.continuous.DoubleWeibull;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;

import java.util.ArrayList;
import java.util.List;

/**
 * Ajuste de una doble Weibull R(t) = exp(-(a t)^b - (c t)^d) por maxima verosimilitud, con un
 * algoritmo genetico dentro de los mismos rangos que usa RMES: b mayor que 1 (riesgo creciente) y
 * d menor que 1 (riesgo decreciente).
 */
public class DoubleWeibullFit extends AFitDistribution
{
    /**
     * The bounds are in the order a, b, c, d, matching values[0..3]. b stays in [1.01, 10] and d
     * in [0.01, 0.99].
     */
    private static final double[] MINS = { 0.0001, 1.01, 0.001, 0.01 };
    private static final double[] MAX = { 0.01, 10.0, 0.1, 0.99 };

    private double a, b, c, d;

    /**
     * Distribucion con los parametros estimados, para las densidades y acumuladas
     */
    private DoubleWeibull dist;

    /**
     * Construye el objeto con datos empiricos
     * @param data lista datos
     */
    public DoubleWeibullFit(double[] data)
    {
        this.fitData = data;
        // The likelihood function takes a List<Double>, so the values are boxed in data order.
        List<Double> times = new ArrayList<Double>(data.length);
        for (double value : data)
        {
            times.add(value);
        }
        AcceleratedGeneticAlgorithm ga = new AcceleratedGeneticAlgorithm(new MLEDoubleWeibullFunction(times), MINS, MAX);
        // The search uses an unseeded Random, so fitting the same data twice can give different
        // parameters.
        double[] values = ga.run();
        a = values[0];
        b = values[1];
        c = values[2];
        d = values[3];
        dist = new DoubleWeibull(a, b, c, d, data);
    }

    public double getA()
    {
        return a;
    }

    public double getB()
    {
        return b;
    }

    public double getC()
    {
        return c;
    }

    public double getD()
    {
        return d;
    }

    @Override
    public String getName()
    {
        return DoubleWeibull.KEY;
    }

    @Override
    public double[] getParameter()
    {
        return new double[] { a, b, c, d };
    }

    @Override
    public double getDensityAt(double x)
    {
        return dist.getDensityAt(x);
    }

    @Override
    public double getProbabilityAt(double x)
    {
        return dist.getProbabilityAt(x);
    }

    @Override
    public double getInverseAt(double y)
    {
        return dist.getInverseAt(y);
    }

    @Override
    public int getParametersCount()
    {
        return 4;
    }

    @Override
    public double getExpectation()
    {
        return dist.getExpectation();
    }

    @Override
    public double getVariance()
    {
        return dist.getVariance();
    }

    @Override
    public IContinuousDistribution createContinuousDistribution()
    {
        // A new distribution is built on each call from the same parameters and data, rather than
        // returning dist.
        return new DoubleWeibull(a, b, c, d, fitData);
    }
}
