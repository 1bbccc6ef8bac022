/*
 * Builds least-squares trend lines for the series of a chart dataset and attaches each one to the
 * chart as an extra dataset. The XY and category entry points follow the same path. Each source
 * series with at least two points becomes a MesXYLinearRegressionSeries and gets a dashed line
 * renderer in the source color. That series is then wrapped in its own one-series dataset, named
 * after the indicator, and added on the given axis. The created regression series are kept in a
 * static list that each call replaces, so the getter reflects only the chart processed last.
 */
package cl.cgs.rmes.utilities.chart;

import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.AbstractMesDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.resources.Utilities;

import java.awt.BasicStroke;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MesXYLinearRegression {
    private transient static Logger logger = Logger.getLogger(MesXYLinearRegression.class);

    /**
     * Copied from the series class when this class loads; that constant is 10000.
     */
    private  static int decimalsSwitch = MesXYLinearRegressionSeries.getDecimalsSwitch();

    /**
     * Shared static result list, recreated at the start of each add call rather than appended to
     * across calls.
     */
    private static List<MesXYLinearRegressionSeries> linearRegressionSeriesList;

    static private MesXYLinearRegression instance;

    /**
     * Lazily creates one shared instance on the first call and returns that same object
     * afterwards.
     */
    static public MesXYLinearRegression getInstance() {
        if (instance == null) {
            instance = new MesXYLinearRegression();
        }
        return (instance);
    }

    /**
     * Every series in the dataset must be a MesXYSeries, or the cast below throws. The indicator
     * supplies the dataset name and the percentual flag, which later scales slope and intercept by
     * 100 in the label text.
     */
    public void addXYLinearRegression(MesXYChart mesChart, AbstractMesDataset dataset, MesNumberAxis axis, IIndicator type) {
        linearRegressionSeriesList = new ArrayList<MesXYLinearRegressionSeries>();
        for (int serieNumber = 0; serieNumber < dataset.getSeriesCount(); serieNumber++) {
            MesXYSeries tempSerie = (MesXYSeries) dataset.getSeries().get(serieNumber);

            // With a single point the slope denominator (Σx)² − N·Σx² is zero, so series with
            // fewer than two items get no trend line.
            if (tempSerie.getItemCount() >= 2) { //Solo lo grafica a partir de 2 puntos.
                MesXYLinearRegressionSeries linearRegression = new MesXYLinearRegressionSeries(tempSerie,
                        Utilities.getString("Regresion_lineal") + " (" + tempSerie.getName() + ")", type.isPercentual());
                MesXYRendererI renderer = MesXYRendererFactory.createDefaultLineRenderer(tempSerie.getColor());
                // Strokes for series indices 0 to 2 use dash/gap lengths of 10/6, 6/6 and 2/6; the
                // regression dataset built below holds one series, at index 0.
                renderer.getRenderer().
                        setSeriesStroke(0, new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{10, 6}, 0.0f));
                renderer.getRenderer().
                        setSeriesStroke(1, new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{6, 6}, 0.0f));
                renderer.getRenderer().
                        setSeriesStroke(2, new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2, 6}, 0.0f));
                // Each regression goes into its own one-series dataset, which is paired with this
                // renderer on the given axis.
                MesXYDataset regressionDataset = new MesXYDataset(type.getName());
                regressionDataset.addSeries(linearRegression);
                linearRegressionSeriesList.add(linearRegression);
                mesChart.addDataset(axis, regressionDataset, renderer);
            }
        }
    }

    /**
     * Same flow as the XY variant, but the dataset must hold MesCategorySeries whose point X
     * values are Integer positions; the result is still an XY regression series built from those
     * integers.
     */
    public void addCategoryLinearRegression(MesCategoryChart mesChart, AbstractMesDataset dataset, MesNumberAxis axis, IIndicator ind) {
        linearRegressionSeriesList = new ArrayList<MesXYLinearRegressionSeries>();
        for (int serieNumber = 0; serieNumber < dataset.getSeriesCount(); serieNumber++) {
            MesCategorySeries tempSerie = (MesCategorySeries) dataset.getSeries().get(serieNumber);

            if (tempSerie.getItemCount() >= 2) { //Solo lo grafica a partir de 2 puntos.
                MesXYLinearRegressionSeries linearRegression = new MesXYLinearRegressionSeries(tempSerie,
                        Utilities.getString("Regresion_lineal") + " (" + tempSerie.getName() + ")", ind.isPercentual());
                MesCategoryRendererI renderer = MesCategoryRendererFactory.createDefaultLineRenderer(tempSerie.getColor());
                renderer.getRenderer()
                        .setSeriesStroke(0, new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{10, 6}, 0.0f));
                renderer.getRenderer()
                        .setSeriesStroke(1, new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{6, 6}, 0.0f));
                renderer.getRenderer()
                        .setSeriesStroke(2, new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2, 6}, 0.0f));

                MesCategoryDataset regressionDataset = new MesCategoryDataset(ind.getName());
                regressionDataset.addSeries(linearRegression);
                linearRegressionSeriesList.add(linearRegression);
                mesChart.addDataset(axis, regressionDataset, renderer);
            }
        }
    }

    public List<MesXYLinearRegressionSeries> getLinearRegressionSeriesList() {
        return (linearRegressionSeriesList);
    }

    ;
}
