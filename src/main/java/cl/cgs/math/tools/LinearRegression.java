package cl.cgs.math.tools;

import java.util.List;

/**
 * Regresion lineal por minimos cuadrados y = intercept + slope * x.
 */
public class LinearRegression
{
    private double slope;
    private double intercept;
    private double determination;

    /**
     * Ajusta la recta con intercepto.
     * @param xData valores x
     * @param yData valores y (mismo largo que x)
     * @throws ArithmeticException si hay menos de dos puntos o todos los x son iguales
     */
    public LinearRegression(List<Double> xData, List<Double> yData)
    {
        this(toArray(xData), toArray(yData), false);
    }

    /**
     * Ajusta la recta.
     * @param xData valores x
     * @param yData valores y (mismo largo que x)
     * @param throughOrigin true para forzar la recta por el origen (intercepto 0)
     * @throws ArithmeticException si no hay puntos suficientes o todos los x son iguales
     */
    public LinearRegression(double[] xData, double[] yData, boolean throughOrigin)
    {
        int n = xData.length;
        if (n != yData.length)
        {
            throw new ArithmeticException("Largos distintos: " + n + " vs " + yData.length);
        }
        if (n < (throughOrigin ? 1 : 2))
        {
            throw new ArithmeticException("Puntos insuficientes para la regresion: " + n);
        }
        // Both means are needed in either branch, because R2 below is measured around meanY.
        double sumX = 0, sumY = 0;
        for (int i = 0; i < n; i++)
        {
            sumX += xData[i];
            sumY += yData[i];
        }
        double meanX = sumX / n;
        double meanY = sumY / n;
        double sxx = 0, sxy = 0, syy = 0;
        if (throughOrigin)
        {
            for (int i = 0; i < n; i++)
            {
                sxx += xData[i] * xData[i];
                sxy += xData[i] * yData[i];
            }
            if (sxx == 0)
            {
                throw new ArithmeticException("Todos los x son cero");
            }
            slope = sxy / sxx;
            intercept = 0;
        }
        else
        {
            // Centered sums: x = [1, 2, 3] and y = [2, 4, 6] give sxx = 2, sxy = 4, slope 2 and
            // intercept 0.
            for (int i = 0; i < n; i++)
            {
                double dx = xData[i] - meanX;
                sxx += dx * dx;
                sxy += dx * (yData[i] - meanY);
            }
            if (sxx == 0)
            {
                throw new ArithmeticException("Todos los x son iguales");
            }
            slope = sxy / sxx;
            intercept = meanY - slope * meanX;
        }
        // syy is accumulated in this loop for both branches.
        double sse = 0;
        for (int i = 0; i < n; i++)
        {
            double e = yData[i] - (intercept + slope * xData[i]);
            sse += e * e;
            syy += (yData[i] - meanY) * (yData[i] - meanY);
        }
        // When all y are equal, syy is 0 and R2 is reported as 1. Through the origin the fit is
        // still compared with the mean of y, so R2 can fall below 0.
        determination = syy == 0 ? 1 : 1 - sse / syy;
    }

    private static double[] toArray(List<Double> list)
    {
        // A null element throws when unboxed.
        double[] array = new double[list.size()];
        for (int i = 0; i < array.length; i++)
        {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * @return pendiente de la recta
     */
    public double getSlope()
    {
        return slope;
    }

    /**
     * @return intercepto de la recta
     */
    public double getIntercept()
    {
        return intercept;
    }

    /**
     * @return coeficiente de determinacion R2
     */
    public double getDetermination()
    {
        return determination;
    }
}
