package cl.cgs.math.tools;

/**
 * Funciones especiales que usan las distribuciones: gamma, logaritmo de gamma y gamma incompleta.
 */
public final class UtilitiesDistribution
{
    /**
     * Coeficientes de la aproximacion de Lanczos (g = 7, 9 terminos).
     */
    private static final double LANCZOS_G = 7;
    private static final double[] LANCZOS = {
        0.99999999999980993, 676.5203681218851, -1259.1392167224028,
        771.32342877765313, -176.61502916214059, 12.507343278686905,
        -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7
    };

    private static final int MAX_IT = 1000;
    private static final double EPS = 1e-15;
    private static final double FPMIN = 1e-300;

    private UtilitiesDistribution()
    {
    }

    /**
     * Funcion gamma, con la formula de reflexion para x menor a 0.5.
     * @param x argumento
     * @return gamma(x)
     */
    public static double gamma(double x)
    {
        // Reflection: gamma(x) gamma(1 - x) = pi / sin(pi x), so the Lanczos branch only sees
        // arguments of at least 0.5.
        if (x < 0.5)
        {
            return Math.PI / (Math.sin(Math.PI * x) * gamma(1 - x));
        }
        return Math.exp(lnGamma(x));
    }

    /**
     * Logaritmo natural de la funcion gamma, para x positivo.
     * @param x argumento mayor que cero
     * @return ln(gamma(x))
     */
    public static double lnGamma(double x)
    {
        if (x < 0.5)
        {
            // The same reflection in logarithms, with the absolute value of sin, so negative x
            // give ln|gamma(x)|.
            return Math.log(Math.PI / Math.abs(Math.sin(Math.PI * x))) - lnGamma(1 - x);
        }
        // Lanczos evaluates ln gamma(z + 1), hence z = x - 1. For x = 1 the result is about 0.
        double z = x - 1;
        double sum = LANCZOS[0];
        for (int i = 1; i < LANCZOS.length; i++)
        {
            sum += LANCZOS[i] / (z + i);
        }
        double t = z + LANCZOS_G + 0.5;
        return 0.5 * Math.log(2 * Math.PI) + (z + 0.5) * Math.log(t) - t + Math.log(sum);
    }

    /**
     * Funcion gamma incompleta inferior regularizada P(a, x) = gamma(a, x) / gamma(a).
     * Usa la serie para x menor que a + 1 y la fraccion continua en otro caso.
     * @param a parametro de forma, mayor que cero
     * @param x limite superior de la integral
     * @return P(a, x), entre 0 y 1
     */
    public static double incompleteGamma(double a, double x)
    {
        if (x <= 0)
        {
            return 0;
        }
        if (Double.isInfinite(x))
        {
            return 1;
        }
        // x^a e^(-x) / gamma(a) is computed in logarithms to avoid overflow for large a or x.
        double lnPrefix = a * Math.log(x) - x - lnGamma(a);
        // The series converges quickly for x below a + 1. Beyond that, the continued fraction for
        // Q = 1 - P converges quickly instead.
        if (x < a + 1)
        {
            // Serie: sum x^n / (a (a+1) ... (a+n))
            double ap = a;
            double del = 1.0 / a;
            double sum = del;
            for (int n = 0; n < MAX_IT; n++)
            {
                ap += 1;
                del *= x / ap;
                sum += del;
                if (Math.abs(del) < Math.abs(sum) * EPS)
                {
                    break;
                }
            }
            // Clamped because rounding can push the product above 1. For a = 1 and x = 1 the
            // result is 1 - e^-1, about 0.632.
            return Math.min(1.0, sum * Math.exp(lnPrefix));
        }
        else
        {
            // Fraccion continua de Lentz para Q(a, x)
            double b = x + 1 - a;
            // FPMIN replaces near-zero denominators so Lentz's method never divides by zero.
            double c = 1 / FPMIN;
            double d = 1 / b;
            double h = d;
            // In both branches, if MAX_IT is reached before EPS is met, the current estimate is
            // returned without error.
            for (int i = 1; i <= MAX_IT; i++)
            {
                double an = -i * (i - a);
                b += 2;
                d = an * d + b;
                if (Math.abs(d) < FPMIN)
                {
                    d = FPMIN;
                }
                c = b + an / c;
                if (Math.abs(c) < FPMIN)
                {
                    c = FPMIN;
                }
                d = 1 / d;
                double del = d * c;
                h *= del;
                if (Math.abs(del - 1) < EPS)
                {
                    break;
                }
            }
            return Math.max(0.0, 1.0 - Math.exp(lnPrefix) * h);
        }
    }
}
