package cl.cgs.math.tools;

/**
 * Funcion beta B(a, b) = gamma(a) gamma(b) / gamma(a + b).
 */
public final class BetaFunction
{
    private BetaFunction()
    {
    }

    /**
     * Calcula la funcion beta por medio de logaritmos de gamma, para no desbordar con
     * argumentos grandes.
     * @param a primer parametro, mayor que cero
     * @param b segundo parametro, mayor que cero
     * @return B(a, b)
     */
    public static double get(double a, double b)
    {
        // For a = b = 1 all three log-gammas are 0 and the result is 1. Very large arguments
        // underflow to 0.
        return Math.exp(UtilitiesDistribution.lnGamma(a) + UtilitiesDistribution.lnGamma(b)
                - UtilitiesDistribution.lnGamma(a + b));
    }
}
