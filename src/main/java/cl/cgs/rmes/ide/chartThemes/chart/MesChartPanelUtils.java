/*
 * Builds placeholder chart panels shown when there is too little data to plot: each factory makes
 * an XY chart with one default range axis, writes a text annotation into its plot, and wraps it in
 * a MesChartPanel.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import org.jfree.chart.annotations.XYTextAnnotation;

/**
 * Holds only static factories; the private constructor blocks instances.
 */
public final class MesChartPanelUtils {

    private MesChartPanelUtils() {
        
    }

    /**
     * Crea un panel de grafico vacio con el mensaje de datos insuficientes.
     *
     * @param window
     * @return
     */
    public static MesChartPanel createNoData(final Window window) {

        MesXYChart mesChart = new MesXYChart(false);
        mesChart.addRangeAxis(MesAxisFactory.createDefaultAxis(), "");
        // XYTextAnnotation places the text at x 0.5, y 0.5 in data coordinates, not panel
        // fractions.
        mesChart.getChart().getXYPlot().addAnnotation(
                new XYTextAnnotation(Keys.get("Sin_Datos_Suficientes"), 0.5, 0.5)
        );

        // The two-argument constructor leaves the axis and series manager checkboxes visible.
        return new MesChartPanel(window, mesChart);
    }

    /**
     * Like the window-only factory, but takes the message text and also sets a chart title.
     */
    public static MesChartPanel createNoData(final Window window, final String message, final String title) {

        MesXYChart mesChart = new MesXYChart(false);
        mesChart.setTitle(title);
        mesChart.addRangeAxis(MesAxisFactory.createDefaultAxis(), "");
        mesChart.getChart().getXYPlot().addAnnotation(
                new XYTextAnnotation(message, 0.5, 0.5)
        );

        return new MesChartPanel(window, mesChart);
    }
}
