/*
 * Builds a chart workspace: a vertical split pane with the chart on top and a tabbed tool area
 * below, holding legend, series, axis and options panels that all share the same JFreeChart. The
 * constructor must create the widgets first, then retitle the tabs, then create and insert the
 * sub-panels. The options panel drives the split orientation through a SPLIT_ORIENTATION property
 * change, and updateForm refreshes the series and axis panels after the chart changes. Export goes
 * through the plot panel for the chart image and through the legend panel for the legend image.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.LegendTitle;

public class RmesChartPanel extends javax.swing.JPanel {

    private JFreeChart chart;
    private int dividerLocation;
    private RmesChartPanelPlot panelPlot;
    private RmesChartPanelLegend panelLegend;
    private RmesChartPanelSeries panelSeries;
    private RmesChartPanelAxis panelAxis;
    private RmesChartPanelOptions panelOptions;
    /**
     * Legend captured when the panel is built; getCharLeyend reads the chart's current legend
     * instead, so the two differ if the chart's legend is replaced later.
     */
    private LegendTitle legend;

    public RmesChartPanel(JFreeChart chart) {
        this(chart, 500);
    }

    public RmesChartPanel(JFreeChart chart, int dividerLocation) {
        this.chart = chart;
        this.dividerLocation = dividerLocation;
        this.legend = chart.getLegend();
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        // Tab indexes 0 to 3 follow the addTab order in initComponents, so reordering the tabs
        // there changes which key each title gets.
        tabbedUtils.setTitleAt(0, Keys.get("Leyenda"));
        tabbedUtils.setTitleAt(1, Keys.get("Series"));
        tabbedUtils.setTitleAt(2, Keys.get("Ejes"));
        tabbedUtils.setTitleAt(3, Keys.get("Opciones"));
    }

    private void initValues() {
        // Replaces the fixed divider location of 500 set in initComponents with the constructor's
        // value.
        split.setDividerLocation(dividerLocation);
        split.setOrientation(JSplitPane.VERTICAL_SPLIT);

        panelPlot = new RmesChartPanelPlot(chart);
        panelLegend = new RmesChartPanelLegend(chart);
        panelSeries = new RmesChartPanelSeries(chart);
        panelAxis = new RmesChartPanelAxis(chart);
        panelOptions = new RmesChartPanelOptions(chart);

        panelCenter.add(panelPlot);
        tabLegendArea.add(panelLegend);
        tabSeriesArea.add(panelSeries);
        tabAxisArea.add(panelAxis);
        tabOptionsArea.add(panelOptions);

        panelOptions.addPropertyChangeListener("SPLIT_ORIENTATION", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The new value must be an Integer holding a JSplitPane orientation constant,
                // otherwise this cast fails; the divider then moves to 70 percent of the pane.
                int orientation = (int) evt.getNewValue();
                split.setOrientation(orientation);
                split.setDividerLocation(0.7);
                split.updateUI();
            }
        });
    }

    public LegendTitle getLegend() {
        return legend;
    }

    /**
     * Each panel rebuilds its data before refreshing its form so the table redraws against the new
     * rows; for the axis panel the rebuild also makes the current bounds the ones its restore
     * action goes back to.
     */
    public void updateForm() {
        panelSeries.updateData();
        panelSeries.updateForm();
        panelAxis.updateData();
        panelAxis.updateForm();
    }

    public JTabbedPane getTabbedUtils() {
        return tabbedUtils;
    }

    public JSplitPane getSplitPane() {
        return split;
    }

    public JPanel getPanelChartArea() {
        return panelChartArea;
    }

    public RmesChartPanelOptions getPanelOptions() {
        return panelOptions;
    }

    public ChartPanel getChartPanel() {
        return panelPlot.getChartPanel();
    }

    public LegendTitle getCharLeyend() {
        return chart.getLegend();
    }

    public Image createExportableImage() {
        JFreeChart chart = panelPlot.getChartPanel().getChart();
        Dimension size = panelPlot.getChartPanel().getSize();
        if (size == null) {
            size = new Dimension(600, 400);
        } else {
            int w = (int) size.getWidth();
            int h = (int) size.getHeight();
            size = new Dimension(w, h);
        }
        size = new Dimension(600, 400);
        // Renders the plot panel's chart off screen into a 600 by 400 RGB image, with no rendering
        // info collected.
        BufferedImage biPlot = chart.createBufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB, null);
        return biPlot;
    }

    public Image createLegendImage() {
        return panelLegend.createExportableImage();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelChartArea;
    private javax.swing.JPanel panelUtilsArea;
    private javax.swing.JSplitPane split;
    private javax.swing.JPanel tabAxisArea;
    private javax.swing.JPanel tabLegendArea;
    private javax.swing.JPanel tabOptionsArea;
    private javax.swing.JPanel tabSeriesArea;
    private javax.swing.JTabbedPane tabbedUtils;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {

        split = new javax.swing.JSplitPane();
        panelChartArea = new javax.swing.JPanel();
        panelCenter = new javax.swing.JPanel();
        panelUtilsArea = new javax.swing.JPanel();
        tabbedUtils = new javax.swing.JTabbedPane();
        tabLegendArea = new javax.swing.JPanel();
        tabSeriesArea = new javax.swing.JPanel();
        tabAxisArea = new javax.swing.JPanel();
        tabOptionsArea = new javax.swing.JPanel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        split.setDividerLocation(500);
        split.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 0.8 gives the chart 80 percent of any extra height: growing the pane
        // by 100 pixels adds 80 to the chart and 20 to the tools.
        split.setResizeWeight(0.8);
        // One-touch arrows on the divider let the user collapse either side in a single click.
        split.setOneTouchExpandable(true);

        panelChartArea.setLayout(new java.awt.BorderLayout());

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));
        panelChartArea.add(panelCenter, java.awt.BorderLayout.CENTER);

        // In a vertical split the left component is placed on top and the right one below.
        split.setLeftComponent(panelChartArea);

        panelUtilsArea.setLayout(new javax.swing.BoxLayout(panelUtilsArea, javax.swing.BoxLayout.LINE_AXIS));

        tabbedUtils.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);

        tabLegendArea.setLayout(new javax.swing.BoxLayout(tabLegendArea, javax.swing.BoxLayout.LINE_AXIS));
        tabbedUtils.addTab("<Leyenda>", tabLegendArea);

        tabSeriesArea.setLayout(new javax.swing.BoxLayout(tabSeriesArea, javax.swing.BoxLayout.LINE_AXIS));
        tabbedUtils.addTab("<Series>", tabSeriesArea);

        tabAxisArea.setLayout(new javax.swing.BoxLayout(tabAxisArea, javax.swing.BoxLayout.LINE_AXIS));
        tabbedUtils.addTab("<Ejes>", tabAxisArea);

        tabOptionsArea.setLayout(new javax.swing.BoxLayout(tabOptionsArea, javax.swing.BoxLayout.LINE_AXIS));
        tabbedUtils.addTab("<Opciones>", tabOptionsArea);

        panelUtilsArea.add(tabbedUtils);

        split.setRightComponent(panelUtilsArea);

        add(split);
    }
}
