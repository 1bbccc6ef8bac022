/*
 * Shows a chart inside a ChartPanel placed on a horizontal BoxLayout, and changes the chart object
 * itself on construction by removing its legend and painting its background white.
 */
package cl.cgs.rmes.utilities.components.jfree;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class RmesChartPanelPlot extends JPanel {

    private JFreeChart chart;
    private ChartPanel chartPanel;

    public RmesChartPanelPlot(final JFreeChart chart) {
        this.chart = chart;
        this.initComponents();
        // The layout must be installed before initValues adds the ChartPanel.
        this.initValues();
    }

    private void initValues() {
        this.chart.removeLegend(); // elimina la leyenda
        this.chart.setBackgroundPaint(Color.WHITE);
        this.chartPanel = new ChartPanel(this.chart);
        // When the panel grows beyond 1920 by 1080, the ChartPanel draws the chart at this cap and
        // scales the image to fill the space.
        this.chartPanel.setMaximumDrawWidth(1920);
        this.chartPanel.setMaximumDrawHeight(1080);
        this.chartPanel.setBackground(Color.WHITE);
        this.add(this.chartPanel);
    }

    public ChartPanel getChartPanel() {
        return this.chartPanel;
    }

    private void initComponents() {
        final BoxLayout boxlay = new BoxLayout(this, BoxLayout.LINE_AXIS);
        this.setLayout(boxlay);
    }
}
