package cl.cgs.math.gof;

/**
 * Intervalo de un test chi cuadrado: sus limites y las frecuencias observada y esperada.
 */
public class ChiSquareInterval
{
    /**
     * Bounds of the interval. Observed and expected are frequencies held as doubles, so expected
     * counts may be fractional.
     */
    private double lower;
    private double upper;
    private double observed;
    private double expected;

    public ChiSquareInterval(double lower, double upper, double observed, double expected)
    {
        this.lower = lower;
        this.upper = upper;
        this.observed = observed;
        this.expected = expected;
    }

    public double getLower()
    {
        return lower;
    }

    public double getUpper()
    {
        return upper;
    }

    public double getObserved()
    {
        return observed;
    }

    public double getExpected()
    {
        return expected;
    }
}
