package cl.cgs.math.tools;

import java.util.List;

/**
 * Regresion lineal por el origen, y = slope * x: solo se estima la pendiente.
 */
public class LinearRegressionSlope
{
    private double slope;

    /**
     * @param xData valores x
     * @param yData valores y (mismo largo que x)
     * @throws ArithmeticException si no hay puntos o todos los x son cero
     */
    public LinearRegressionSlope(List<Double> xData, List<Double> yData)
    {
        // An empty list and lists of different sizes give the same exception.
        if (xData.isEmpty() || xData.size() != yData.size())
        {
            throw new ArithmeticException("Datos invalidos para la regresion");
        }
        double sxx = 0, sxy = 0;
        for (int i = 0; i < xData.size(); i++)
        {
            double x = xData.get(i);
            sxx += x * x;
            sxy += x * yData.get(i);
        }
        if (sxx == 0)
        {
            throw new ArithmeticException("Todos los x son cero");
        }
        // Least squares through the origin: x = [1, 2] and y = [2, 5] give sxx = 5, sxy = 12 and
        // slope 2.4.
        slope = sxy / sxx;
    }

    /**
     * @return pendiente de la recta
     */
    public double getSlope()
    {
        return slope;
    }
}
