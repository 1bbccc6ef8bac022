package cl.cgs.math.tools;

/**
 * Formulas de la distribucion Weibull de dos parametros: alpha es la escala y beta la forma.
 */
public final class WeibullImpl
{
    private WeibullImpl()
    {
    }

    /**
     * Densidad (beta/alpha) (x/alpha)^(beta-1) exp(-(x/alpha)^beta), 0 para x negativo.
     */
    public static double pdfAt(double x, double alpha, double beta)
    {
        if (x < 0)
        {
            return 0;
        }
        double xStd = x / alpha;
        // At x = 0, Math.pow(0, beta - 1) is infinite for beta < 1, 1 for beta = 1 and 0 for beta
        // > 1.
        return beta / alpha * Math.pow(xStd, beta - 1) * Math.exp(-Math.pow(xStd, beta));
    }

    /**
     * Acumulada 1 - exp(-(x/alpha)^beta), 0 para x negativo.
     */
    public static double cdfAt(double x, double alpha, double beta)
    {
        if (x <= 0)
        {
            return 0;
        }
        // alpha = 2, beta = 1 and x = 2 give 1 - e^-1, about 0.632.
        return 1 - Math.exp(-Math.pow(x / alpha, beta));
    }

    /**
     * Inversa de la acumulada alpha (-ln(1-y))^(1/beta).
     */
    public static double inverseCdfAt(double y, double alpha, double beta)
    {
        // y = 0 gives 0. y = 1 gives log(0) = -infinity and an infinite result.
        return alpha * Math.pow(-Math.log(1 - y), 1 / beta);
    }
}
