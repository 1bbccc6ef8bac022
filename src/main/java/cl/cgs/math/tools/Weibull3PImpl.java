package cl.cgs.math.tools;

/**
 * Formulas de la distribucion Weibull de tres parametros: alpha es la escala, beta la forma y mu
 * la posicion (el origen se desplaza a mu).
 */
public final class Weibull3PImpl
{
    private Weibull3PImpl()
    {
    }

    /**
     * Densidad de Weibull evaluada en x - mu.
     */
    public static double pdfAt(double x, double alpha, double beta, double mu)
    {
        // With mu = 10, x = 12 is evaluated as x = 2 of the two-parameter form. Below mu the
        // density is 0.
        return WeibullImpl.pdfAt(x - mu, alpha, beta);
    }

    /**
     * Acumulada de Weibull evaluada en x - mu.
     */
    public static double cdfAt(double x, double alpha, double beta, double mu)
    {
        return WeibullImpl.cdfAt(x - mu, alpha, beta);
    }

    /**
     * Inversa de la acumulada: mu + alpha (-ln(1-y))^(1/beta).
     */
    public static double inverseCdfAt(double y, double alpha, double beta, double mu)
    {
        // Shifts the two-parameter inverse, so y = 0 returns mu.
        return mu + WeibullImpl.inverseCdfAt(y, alpha, beta);
    }
}
