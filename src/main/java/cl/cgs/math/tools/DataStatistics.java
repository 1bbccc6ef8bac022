package cl.cgs.math.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Estadisticos descriptivos de un conjunto de datos: cantidad, minimo, maximo, media, mediana y
 * varianza muestral.
 */
public class DataStatistics
{
    private int n;
    private double min;
    private double max;
    private double mean;
    private double median;
    private double var;

    /**
     * Calcula los estadisticos. Con datos vacios todos los valores quedan en NaN.
     * @param data datos
     */
    public DataStatistics(List<Double> data)
    {
        // Sorts a copy, so the caller's list keeps its order. A null element throws while sorting.
        List<Double> sorted = new ArrayList<Double>(data);
        Collections.sort(sorted);
        n = sorted.size();
        if (n == 0)
        {
            min = max = mean = median = var = Double.NaN;
            return;
        }
        min = sorted.get(0);
        max = sorted.get(n - 1);
        double sum = 0;
        for (double value : sorted)
        {
            sum += value;
        }
        mean = sum / n;
        // An even count averages the two middle values: [1, 2, 3, 4] gives 2.5.
        median = (n % 2 == 1) ? sorted.get(n / 2) : (sorted.get(n / 2 - 1) + sorted.get(n / 2)) / 2;
        // A single value gives variance 0, not NaN.
        var = MathUtilities.variance(sorted);
    }

    public int getN()
    {
        return n;
    }

    public double getMin()
    {
        return min;
    }

    public double getMax()
    {
        return max;
    }

    public double getMean()
    {
        return mean;
    }

    public double getMedian()
    {
        return median;
    }

    public double getVar()
    {
        return var;
    }
}
