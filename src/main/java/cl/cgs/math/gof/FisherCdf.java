package cl.cgs.math.gof;

import cl.cgs.math.tools.IFunction;

/**
 * Acumulada de la distribucion F, integrando su densidad desde 0. Se integra en la variable
 * t = sqrt(x), que deja acotado el integrando cerca de 0 aun cuando la densidad no lo esta.
 */
public class FisherCdf implements IFunction
{
    private static final int STEPS = 2000;

    private IFunction pdf;

    public FisherCdf(IFunction pdf)
    {
        this.pdf = pdf;
    }

    /**
     * Integral de f(t^2) 2t entre 0 y sqrt(x), por la regla del punto medio.
     */
    @Override
    public double getValueAt(double x)
    {
        if (x <= 0)
        {
            return 0;
        }
        double end = Math.sqrt(x);
        // With STEPS midpoints, x = 4 gives the range [0, 2] and h = 0.001. Midpoints never
        // evaluate t = 0.
        double h = end / STEPS;
        double sum = 0;
        for (int i = 0; i < STEPS; i++)
        {
            double t = (i + 0.5) * h;
            sum += pdf.getValueAt(t * t) * 2 * t;
        }
        // Clamps rounding overshoot so the result stays a probability.
        return Math.min(1.0, sum * h);
    }
}
