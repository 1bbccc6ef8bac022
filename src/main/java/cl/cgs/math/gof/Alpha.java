package cl.cgs.math.gof;

/**
 * Niveles de significancia de los test de bondad de ajuste.
 */
public enum Alpha
{
    /**
     * Significancia del 5%
     */
    ALPHA_05(0.05);

    /**
     * Significance level as a fraction: ALPHA_05 holds 0.05.
     */
    private final double value;

    private Alpha(double value)
    {
        this.value = value;
    }

    public double getValue()
    {
        return value;
    }
}
