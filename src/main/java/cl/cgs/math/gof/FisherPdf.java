package cl.cgs.math.gof;

import cl.cgs.math.tools.IFunction;

/**
 * Densidad de la distribucion F de Fisher con d1 y d2 grados de libertad.
 */
public class FisherPdf implements IFunction
{
    private double d1;
    private double d2;
    private double beta;

    /**
     * @param d1 grados de libertad del numerador
     * @param d2 grados de libertad del denominador
     * @param beta valor de la funcion beta B(d1/2, d2/2)
     */
    public FisherPdf(double d1, double d2, double beta)
    {
        this.d1 = d1;
        this.d2 = d2;
        this.beta = beta;
    }

    /**
     * sqrt((d1 x)^d1 d2^d2 / (d1 x + d2)^(d1 + d2)) / (x B(d1/2, d2/2)), 0 para x no positivo.
     */
    @Override
    public double getValueAt(double x)
    {
        if (x <= 0)
        {
            return 0;
        }
        // Logarithms keep large powers of d1 x, d2 and d1 x + d2 from overflowing. For d1 = d2 = 2
        // and x = 1, the log is -2 ln 2, beta is 1 and the density is 0.25.
        double log = 0.5 * (d1 * Math.log(d1 * x) + d2 * Math.log(d2) - (d1 + d2) * Math.log(d1 * x + d2));
        return Math.exp(log) / (x * beta);
    }
}
