package cl.cgs.math.distributions.continuous;

import cl.cgs.math.tools.IFunction;
import cl.cgs.math.tools.MathUtilities;

/**
 * Distribucion doble Weibull: R(t) = exp(-(a t)^b - (c t)^d). a y c son tasas (1/a y 1/c son las
 * vidas caracteristicas), b y d las formas. Los parametros van en el orden {a, b, c, d}.
 */
public class DoubleWeibull extends AContinuousDistribution
{
    /**
     * Llave con que se guarda la distribucion
     */
    public static final String KEY = "Double Weibull";

    /**
     * Cola que se deja fuera al integrar la esperanza y la varianza
     */
    private static final double TAIL = 1e-10;
    /**
     * Step count passed to simpson for both moment integrals.
     */
    private static final int STEPS = 2000;

    private double a, b, c, d;

    /**
     * Mayor dato con que se ajusto la distribucion (0 si no hay datos). Es el primer punto que se
     * prueba al buscar la inversa.
     */
    private double maxData;

    /**
     * With no data, maxData stays 0 and the inverse starts from the characteristic life instead.
     */
    public DoubleWeibull(double a, double b, double c, double d)
    {
        this(a, b, c, d, new double[0]);
    }

    /**
     * @param data datos con que se ajustaron los parametros (puede ser vacio)
     */
    public DoubleWeibull(double a, double b, double c, double d, double[] data)
    {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        // maxData starts at 0, so an empty array or only negative data leave it at 0.
        for (double value : data)
        {
            maxData = Math.max(maxData, value);
        }
    }

    /**
     * Riesgo acumulado H(t) = (a t)^b + (c t)^d
     */
    private double cumulativeHazard(double t)
    {
        // Non-decreasing in t for positive rates and shapes, which the bisection in getInverseAt
        // relies on.
        return Math.pow(a * t, b) + Math.pow(c * t, d);
    }

    private double reliability(double t)
    {
        // For t <= 0 the result is 1, so F is 0 there and pow never gets a negative base.
        return t <= 0 ? 1 : Math.exp(-cumulativeHazard(t));
    }

    @Override
    public double getDensityAt(double x)
    {
        if (x <= 0)
        {
            return 0;
        }
        // Hazard h(t) = dH/dt. The density is h(t) R(t).
        double lambda = a * b * Math.pow(a * x, b - 1) + c * d * Math.pow(c * x, d - 1);
        return lambda * reliability(x);
    }

    @Override
    public double getProbabilityAt(double x)
    {
        return 1 - reliability(x);
    }

    /**
     * Biseccion sobre el riesgo acumulado, que es creciente: H(t) = -ln(1 - y).
     */
    @Override
    public double getInverseAt(double y)
    {
        // 0 is the lower end of the support.
        if (y <= 0)
        {
            return 0;
        }
        // y = 0.5 gives a target of ln 2 ≈ 0.693.
        double target = -Math.log(1 - y);
        // The starting point is the larger characteristic life. With a = 0.01 and c = 0.1 it is
        // 100.
        double upper = maxData > 0 ? maxData : 1 / Math.min(a, c);
        double lower = 0;
        int i = 0;
        // Doubling until H(upper) reaches the target, at most 1000 times. lower keeps the last
        // point that fell short.
        while (cumulativeHazard(upper) < target && i++ < 1000)
        {
            lower = upper;
            upper *= 2;
        }
        for (i = 0; i < 200; i++)
        {
            double middle = (lower + upper) / 2;
            // Stops once the midpoint equals an end, which means double precision cannot split the
            // bracket any further.
            if (middle == lower || middle == upper)
            {
                break;
            }
            if (cumulativeHazard(middle) < target)
            {
                lower = middle;
            }
            else
            {
                upper = middle;
            }
        }
        return (lower + upper) / 2;
    }

    /**
     * Integral de la confiabilidad entre 0 y el cuantil 1 - 1e-10.
     */
    @Override
    public double getExpectation()
    {
        // For T >= 0, E[T] is the integral of R(t). The upper end is cut at the 1 - 1e-10 quantile
        // instead of infinity.
        return MathUtilities.simpson(new IFunction()
        {
            @Override
            public double getValueAt(double t)
            {
                return reliability(t);
            }
        }, 0, getInverseAt(1 - TAIL), STEPS);
    }

    /**
     * E[T^2] - E[T]^2, con E[T^2] = 2 * integral de t R(t).
     */
    @Override
    public double getVariance()
    {
        // This runs its own inversion and integral, so a variance costs two inversions and two
        // integrals.
        double mean = getExpectation();
        double second = 2 * MathUtilities.simpson(new IFunction()
        {
            @Override
            public double getValueAt(double t)
            {
                return t * reliability(t);
            }
        }, 0, getInverseAt(1 - TAIL), STEPS);
        return second - mean * mean;
    }

    @Override
    public String getKey()
    {
        return KEY;
    }

    @Override
    public double[] getParameters()
    {
        return new double[] { a, b, c, d };
    }

    @Override
    public void setParameters(double[] pars)
    {
        a = pars[0];
        b = pars[1];
        c = pars[2];
        d = pars[3];
    }

    @Override
    public String[] getOrdererParameterNames()
    {
        return new String[] { "A", "B", "C", "D" };
    }

    @Override
    public String[] getOrdererParameterSymbolNames()
    {
        return new String[] { "lambda1", "beta1", "lambda2", "beta2" };
    }
}
