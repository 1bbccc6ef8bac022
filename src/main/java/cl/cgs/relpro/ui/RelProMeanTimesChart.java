/*
 * Builds one JFreeChart line chart comparing two indicators of a subsystem across the ordered
 * intervals of a period data set. The first indicator goes on the left value axis and the second
 * on a right axis, so each curve keeps its own scale. The constructor reads every point through
 * value, which turns missing or non-finite numbers into gaps, and getChart hands out the finished
 * chart.
 */
package cl.cgs.relpro.ui;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Gráfico de dos tiempos medios de un subsistema por período (por ejemplo MTBF y MTTR), cada uno
 * en su eje, con los valores de {@link PluginCalculatorPeriodData}.
 */
public class RelProMeanTimesChart {

    /**
     * Built once in the constructor and never replaced, so callers of getChart all share this same
     * instance.
     */
    private final JFreeChart chart;

    /**
     * @param indA índice del indicador del eje izquierdo
     * @param indB índice del indicador del eje derecho
     */
    public RelProMeanTimesChart(PluginCalculatorPeriodData data, Subsystem ss, int indA, int indB) {
        // indA and indB index this array for the series names and getValue for the numbers, so
        // both must be valid positions in it or the array access throws.
        PluginIndicator[] pis = data.getOrdererIndicatorsArray();
        IInterval[] intervals = data.getOrdererIntervalsArray();
        DefaultCategoryDataset datasetA = new DefaultCategoryDataset();
        DefaultCategoryDataset datasetB = new DefaultCategoryDataset();
        String nameA = pis[indA].getName();
        String nameB = pis[indB].getName();
        for (int i = 0; i < intervals.length; i++) {
            // The 1-based position prefix keeps each category key distinct even if two intervals
            // format to the same date text, because the dataset keys columns by this string; for
            // example, the third interval becomes "3. " followed by its formatted dates.
            String category = (i + 1) + ". " + DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intervals[i]);
            datasetA.addValue(value(data, ss, indA, i), nameA, category);
            datasetB.addValue(value(data, ss, indB, i), nameB, category);
        }
        // One decimal with grouping, so in a locale that groups with commas a value of 1234.56 is
        // labelled 1,234.6.
        DecimalFormat format = new DecimalFormat("#,##0.0");
        CategoryAxis domainAxis = new CategoryAxis(Keys.Fecha);
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        domainAxis.setTickLabelFont(new Font("SansSerif", Font.PLAIN, 8));
        NumberAxis axisA = new NumberAxis(nameA + " [Hrs]");
        NumberAxis axisB = new NumberAxis(nameB + " [Hrs]");
        LineAndShapeRenderer rendererA = new LineAndShapeRenderer(true, true);
        rendererA.setSeriesPaint(0, new Color(0, 112, 192));
        rendererA.setSeriesStroke(0, new BasicStroke(2f));
        rendererA.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", format));
        rendererA.setBaseItemLabelsVisible(true);
        LineAndShapeRenderer rendererB = new LineAndShapeRenderer(true, true);
        rendererB.setSeriesPaint(0, new Color(192, 0, 0));
        rendererB.setSeriesStroke(0, new BasicStroke(2f));
        rendererB.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", format));
        rendererB.setBaseItemLabelsVisible(true);
        CategoryPlot plot = new CategoryPlot(datasetA, domainAxis, axisA, rendererA);
        // Plot index 1 needs its own axis, dataset, axis mapping and renderer; without
        // mapDatasetToRangeAxis the second series would be scaled against the left axis.
        plot.setRangeAxis(1, axisB);
        plot.setDataset(1, datasetB);
        plot.mapDatasetToRangeAxis(1, 1);
        plot.setRenderer(1, rendererB);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
        chart = new JFreeChart(nameA + " - " + nameB, JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        chart.addSubtitle(new TextTitle(ss.getName()));
        chart.setBackgroundPaint(Color.WHITE);
    }

    /**
     * Un valor que falta o no es finito queda como hueco del gráfico.
     */
    private static Double value(PluginCalculatorPeriodData data, Subsystem ss, int ind, int intv) {
        // Any RuntimeException from getValue yields null, just as NaN or infinity do, so one bad
        // cell leaves a gap instead of aborting the whole chart.
        try {
            double v = data.getValue(ss, ind, intv);
            return Double.isNaN(v) || Double.isInfinite(v) ? null : Double.valueOf(v);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    public JFreeChart getChart() {
        return chart;
    }
}
