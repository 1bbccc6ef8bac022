/*
 * Builds continuous distributions only after their parameters pass checks. Each getter tests that
 * every argument is finite and that the distribution's own range holds, and on failure throws
 * ParametersException with a message listing the rejected values. getDirac is the one getter with
 * no check.
 */
package cl.cgs.math.distributions.continuous;

import cl.cgs.math.distributions.exception.MathException;
import cl.cgs.math.distributions.exception.ParametersException;

/**
 * Crea distribuciones continuas revisando antes que sus parametros sean validos.
 */
public final class ContinuousDistributionFactory
{
    private ContinuousDistributionFactory()
    {
    }

    private static void check(boolean valid, String message) throws ParametersException
    {
        if (!valid)
        {
            throw new ParametersException(message);
        }
    }

    /**
     * Returns false at the first NaN or infinite value, and true when given no arguments.
     * Comparisons such as lambda > 0 already reject NaN, so this check is what keeps positive
     * infinity out.
     */
    private static boolean finite(double... values)
    {
        for (double value : values)
        {
            if (Double.isNaN(value) || Double.isInfinite(value))
            {
                return false;
            }
        }
        return true;
    }

    public static IContinuousDistribution getDirac(double value)
    {
        return new Dirac(value);
    }

    public static IContinuousDistribution getExponential(double lambda) throws MathException
    {
        check(finite(lambda) && lambda > 0, "Lambda debe ser mayor que cero: " + lambda);
        return new Exponential(lambda);
    }

    public static IContinuousDistribution getWeibull(double alpha, double beta) throws MathException
    {
        check(finite(alpha, beta) && alpha > 0 && beta > 0,
                "Alpha y beta deben ser mayores que cero: " + alpha + ", " + beta);
        return new Weibull(alpha, beta);
    }

    /**
     * Only alpha and beta must be positive; mu may be any finite number, including zero or a
     * negative value.
     */
    public static IContinuousDistribution getWeibull3P(double alpha, double beta, double mu) throws MathException
    {
        check(finite(alpha, beta, mu) && alpha > 0 && beta > 0,
                "Alpha y beta deben ser mayores que cero: " + alpha + ", " + beta);
        return new Weibull3P(alpha, beta, mu);
    }

    public static IContinuousDistribution getLogNormal(double mu, double sigma) throws MathException
    {
        check(finite(mu, sigma) && sigma > 0, "Sigma debe ser mayor que cero: " + sigma);
        return new LogNormal(mu, sigma);
    }

    public static IContinuousDistribution getNormal(double mu, double sigma) throws MathException
    {
        check(finite(mu, sigma) && sigma > 0, "Sigma debe ser mayor que cero: " + sigma);
        return new Normal(mu, sigma);
    }

    /**
     * @param a minimo
     * @param b maximo
     * @param c moda, entre a y b
     */
    public static IContinuousDistribution getTriangular(double a, double b, double c) throws MathException
    {
        // The mode may sit on either end, so a=0, b=10, c=10 passes. a equal to b is rejected even
        // when c matches, because a < b is strict.
        check(finite(a, b, c) && a < b && a <= c && c <= b,
                "Se requiere minimo <= moda <= maximo y minimo < maximo: " + a + ", " + c + ", " + b);
        return new Triangular(a, b, c);
    }

    public static IContinuousDistribution getUniform(double a, double b) throws MathException
    {
        // Equal bounds are rejected, so a zero-width uniform such as a=b=3 throws.
        check(finite(a, b) && a < b, "El minimo debe ser menor que el maximo: " + a + ", " + b);
        return new Uniform(a, b);
    }
}
