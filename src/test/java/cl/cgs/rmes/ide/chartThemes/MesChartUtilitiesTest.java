/*
 * Builds an XY chart on the event thread with two datasets that share one percentage range axis,
 * each holding a single-point series. It wraps the chart in a MesChartPanel and turns the labels
 * on through MesChartUtilities. The series come back from the event-thread block, and their
 * annotation texts are checked afterwards.
 */
package cl.cgs.rmes.ide.chartThemes;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Labels of a chart shown in its panel.
 */
public class MesChartUtilitiesTest {

    /** A chart of two datasets, one series each: both series show their name beside their point. */
    @Test
    public void labelsAreShownForEveryDatasetOfTheChart() throws Exception {
        // The chart and panel are built inside Ide.edt, and the list it returns is what the
        // assertions read.
        List<MesXYSeries> series = Ide.edt(() -> {
            MesXYChart chart = new MesXYChart();
            MesNumberAxis axis = MesAxisFactory.createPorcentualAxis();
            chart.addRangeAxis(axis, "R(t) [%]");
            List<MesXYSeries> list = new ArrayList<>();
            for (String name : new String[] {"A", "B"}) {
                MesXYSeries serie = new MesXYSeries(name);
                // A single point at x 1, y 50.
                serie.add(1, 50);
                MesXYDataset dataset = new MesXYDataset(name);
                dataset.addSeries(serie);
                // Both datasets go on the same axis with the default line-and-shape renderer, so
                // the labels must reach the second dataset as well as the first.
                chart.addDataset(axis, dataset, MesXYRendererFactory.createDefaultLineAndShapeRenderer());
                list.add(serie);
            }
            MesChartUtilities.setLabelsVisible(new MesChartPanel(null, chart));
            return list;
        });
        // The label is the series name with one leading space.
        assertEquals(" A", series.get(0).getAnnotation().getText());
        assertEquals(" B", series.get(1).getAnnotation().getText());
    }
}
