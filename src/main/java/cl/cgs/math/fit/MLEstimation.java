package cl.cgs.math.fit;

import java.util.Arrays;

/**
 * Estimacion por maxima verosimilitud de la distribucion triangular {a: minimo, b: maximo, c: moda}.
 * Dados a y b, la moda de maxima verosimilitud es uno de los datos; a y b se buscan por secciones
 * doradas alternadas, a bajo el menor dato y b sobre el mayor. Las estimaciones iniciales amplian
 * el rango de busqueda, que al menos cubre diez veces el rango de los datos a cada lado. Un extremo
 * cuyo optimo queda en el borde del rango de busqueda no se encontro y se entrega como NaN.
 */
public class MLEstimation
{
    /**
     * About 0.618. Each step keeps this fraction of the interval, so 100 steps shrink it to about
     * 1e-21 of its start.
     */
    private static final double GOLDEN = (Math.sqrt(5) - 1) / 2;
    private static final int GOLDEN_STEPS = 100;
    private static final int ROUNDS = 30;

    private double[] indicators = { Double.NaN, Double.NaN, Double.NaN };

    /**
     * Datos ordenados
     */
    private double[] x;

    /**
     * Moda de maxima verosimilitud para los ultimos a y b evaluados
     */
    private double bestMode;

    /**
     * @param data datos
     * @param aEstimate estimacion inicial del minimo
     * @param bEstimate estimacion inicial del maximo
     */
    public MLEstimation(double[] data, double aEstimate, double bEstimate)
    {
        int n = data.length;
        if (n < 3)
        {
            // With fewer than three data, x stays null and all indicators stay NaN.
            return;
        }
        x = Arrays.copyOf(data, n);
        Arrays.sort(x);
        double min = x[0];
        double max = x[n - 1];
        double range = max - min;
        // The negated test also rejects a NaN range. All-equal data leave every indicator NaN.
        if (!(range > 0))
        {
            return;
        }
        // Example: data from 0 to 10 with aEstimate -1000 give aLow = -1000 - 100 = -1100.
        double aLow = Math.min(aEstimate, min) - 10 * range;
        double bHigh = Math.max(bEstimate, max) + 10 * range;

        // An estimate outside (aLow, min) is replaced by min minus one average gap. For example,
        // 11 points over a range of 10 start a at min - 1.
        double a = (aEstimate < min && aEstimate > aLow) ? aEstimate : min - range / (n - 1);
        double b = (bEstimate > max && bEstimate < bHigh) ? bEstimate : max + range / (n - 1);
        for (int round = 0; round < ROUNDS; round++)
        {
            double prevA = a;
            double prevB = b;
            // a is searched only below min, because ln(x_i - a) needs a below every datum.
            a = maximizeA(aLow, min, b);
            b = maximizeB(max, bHigh, a);
            // The loop stops once both ends move less than 1e-9 of the data range in one round.
            if (Math.abs(a - prevA) < 1e-9 * range && Math.abs(b - prevB) < 1e-9 * range)
            {
                break;
            }
        }
        // This call is repeated so that bestMode matches the final a and b and not the last golden
        // probe.
        logLikelihood(a, b);
        double tolerance = 1e-6 * range;
        indicators[0] = (a - aLow < tolerance) ? Double.NaN : a;
        indicators[1] = (bHigh - b < tolerance) ? Double.NaN : b;
        indicators[2] = bestMode;
    }

    /**
     * Logaritmo de la verosimilitud maximizada en la moda (y guarda esa moda). Con la moda en el
     * dato r: suma de ln((x_i - a)/(x_r - a)) para i menor que r, de ln((b - x_i)/(b - x_r)) para
     * i mayor, y n ln(2 / (b - a)).
     */
    private double logLikelihood(double a, double b)
    {
        int n = x.length;
        double[] below = new double[n + 1];
        double[] above = new double[n + 1];
        for (int i = 0; i < n; i++)
        {
            // Prefix sums: below[r] is the sum of ln(x_i - a) for i < r, so each mode candidate
            // costs constant time.
            below[i + 1] = below[i] + Math.log(x[i] - a);
        }
        for (int i = n - 1; i >= 0; i--)
        {
            // Suffix sums: above[r] is the sum of ln(b - x_i) for i >= r.
            above[i] = above[i + 1] + Math.log(b - x[i]);
        }
        double best = Double.NEGATIVE_INFINITY;
        for (int r = 0; r < n; r++)
        {
            double log = below[r] - r * Math.log(x[r] - a) + above[r + 1] - (n - 1 - r) * Math.log(b - x[r]);
            if (log > best)
            {
                best = log;
                bestMode = x[r];
            }
        }
        return best + n * Math.log(2 / (b - a));
    }

    private double maximizeA(double low, double high, double b)
    {
        double lo = low;
        double hi = high;
        for (int i = 0; i < GOLDEN_STEPS; i++)
        {
            double m1 = hi - GOLDEN * (hi - lo);
            double m2 = lo + GOLDEN * (hi - lo);
            // The side with the larger likelihood is kept. This assumes a single peak inside the
            // interval.
            if (logLikelihood(m1, b) < logLikelihood(m2, b))
            {
                lo = m1;
            }
            else
            {
                hi = m2;
            }
        }
        return (lo + hi) / 2;
    }

    private double maximizeB(double low, double high, double a)
    {
        double lo = low;
        double hi = high;
        for (int i = 0; i < GOLDEN_STEPS; i++)
        {
            double m1 = hi - GOLDEN * (hi - lo);
            double m2 = lo + GOLDEN * (hi - lo);
            if (logLikelihood(a, m1) < logLikelihood(a, m2))
            {
                lo = m1;
            }
            else
            {
                hi = m2;
            }
        }
        return (lo + hi) / 2;
    }

    /**
     * @return {a, b, c}: minimo, maximo y moda estimados
     */
    public double[] getIndicators()
    {
        return indicators;
    }
}
