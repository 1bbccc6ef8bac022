package cl.cgs.math.distributions.continuous;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Grafica la densidad de una distribucion continua entre sus limites inferior y superior.
 */
public final class ContinuousDensityFunctionPlotter
{
    /**
     * Cantidad de puntos de la curva
     */
    private static final int POINTS = 200;

    private ContinuousDensityFunctionPlotter()
    {
    }

    /**
     * @param dist distribucion a graficar
     * @return panel con el grafico de la densidad
     */
    public static ChartPanel getChartPanel(IContinuousDistribution dist)
    {
        XYSeries series = new XYSeries(dist.getName());
        double lower = dist.getLowerLimit();
        double upper = dist.getUpperLimit();
        // Written as a negation so that NaN limits also take this branch. A Dirac at 50 gets half
        // = 5 and is drawn over [45, 55]. A Dirac at 0 gets half = 1.
        if (!(upper > lower))
        {
            // Rango degenerado (por ejemplo una Dirac): se grafica alrededor del valor
            double half = Math.max(Math.abs(lower) * 0.1, 1);
            lower -= half;
            upper += half;
        }
        // POINTS intervals give POINTS + 1 samples, both ends included.
        double step = (upper - lower) / POINTS;
        for (int i = 0; i <= POINTS; i++)
        {
            double x = lower + i * step;
            double y = dist.getDensityAt(x);
            // Points with an undefined or infinite density are dropped, such as a Dirac at its own
            // value.
            if (!Double.isNaN(y) && !Double.isInfinite(y))
            {
                series.add(x, y);
            }
        }
        // The title is toString with its parameters. The flags turn the legend off, tooltips on
        // and URLs off.
        JFreeChart chart = ChartFactory.createXYLineChart(dist.toString(), "x", "f(x)",
                new XYSeriesCollection(series), PlotOrientation.VERTICAL, false, true, false);
        return new ChartPanel(chart);
    }
}
