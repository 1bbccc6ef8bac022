package cl.cgs.math.fit;

import cl.cgs.math.tools.IVectorialFunction;

/**
 * Suma de cuadrados entre los datos (ordenados, sin censura) y los tiempos que predice una
 * Weibull de tres parametros (alpha, beta, mu) en sus rangos medianos de Benard.
 */
public class Weibull3P_Simple_PI_Function implements IVectorialFunction
{
    private double[] data;

    /**
     * @param data datos ordenados de menor a mayor
     */
    public Weibull3P_Simple_PI_Function(double[] data)
    {
        this.data = data;
    }

    @Override
    public double getValueAt(double[] x)
    {
        double alpha = x[0];
        double beta = x[1];
        double mu = x[2];
        int n = data.length;
        double sum = 0;
        for (int i = 0; i < n; i++)
        {
            // The median rank (i+1-0.3)/(n+0.4). For n=3 the ranks are 0.206, 0.5 and 0.794.
            double fs = (i + 1 - 0.3) / (n + 0.4);
            // This is the inverse Weibull CDF at that rank, shifted by mu. It assumes beta is not
            // zero.
            double tsi = mu + alpha * Math.pow(-Math.log(1 - fs), 1 / beta);
            sum += Math.pow(data[i] - tsi, 2);
        }
        return sum;
    }
}
