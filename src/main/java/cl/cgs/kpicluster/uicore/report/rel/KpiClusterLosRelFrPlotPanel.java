/*
 * Plots an estimated failure rate per LOS node inside a single tab. updateChart only reads the
 * distribution and tf already stored on each node and skips nodes without a distribution. Every
 * curve uses the largest tf among those nodes, so all curves share one time span. clean and
 * updateChart both clear the single dataset, and updateForm simply refreshes the chart.
 */
package cl.cgs.kpicluster.uicore.report.rel;

import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;

import java.awt.Color;
import java.awt.Window;
import java.util.List;
import java.util.Random;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class KpiClusterLosRelFrPlotPanel extends javax.swing.JPanel {

    private XYSeriesCollection dataset;
    private XYLineAndShapeRenderer renderer;
    private JFreeChart chart;
    private ChartPanel chartPanel;
    private List<KpiClusterLosNode> losNodes;

    private Window parent; // For dialog actions

    /**
     * Creates new form KpiClusterLosRelFrPlotPanel
     */
    public KpiClusterLosRelFrPlotPanel(Window parent) {
        this.parent = parent;

        initComponents();
        // initComponents must run first because it creates tabbed and tabPlot, which the next two
        // calls use.
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        // Replaces the placeholder tab title set in initComponents.
        this.tabbed.setTitleAt(0, Keys.get("Grafico"));
    }

    private void initValues() {
        XYPlot plot = new XYPlot();
        NumberAxis domainAxis = new NumberAxis(Keys.get("Tiempo") + " [h]");
        plot.setDomainAxis(domainAxis);

        NumberAxis rangeAxis = new NumberAxis(Keys.get("Tasa_de_Falla") + "[u/h]");
        plot.setRangeAxis(rangeAxis);

        dataset = new XYSeriesCollection(); //Dataset
        plot.setDataset(dataset);

        renderer = new XYLineAndShapeRenderer(true, false);
        plot.setRenderer(renderer);

        chart = new JFreeChart(plot);
        // Empty title, so only the axes and legend label the chart.
        chart.setTitle("");

        chartPanel = new ChartPanel(chart);
        tabPlot.add(chartPanel);

        JPopupMenu popupMenu = chartPanel.getPopupMenu();

        popupMenu.add(new JSeparator());
        // Adds the series, axis and options dialogs to the popup; each one is parented to the
        // window passed to the constructor.
        popupMenu.add(new RmesChartPanelSeriesDialogAction(parent, chart));
        popupMenu.add(new RmesChartPanelAxisDialogAction(parent, chart));
        popupMenu.add(new RmesChartPanelOptionsDialogAction(parent, chart));
    }

    public void setLosNodes(List<KpiClusterLosNode> losNodes) {
        this.losNodes = losNodes;
    }

    public ChartPanel getChartSubPanel() {
        return chartPanel;
    }

    public void clean() {
        dataset.removeAllSeries();
    }

    public void updateForm() {
        updateChart();
    }

    public void updateChart() {
        /*Remove old series*/
        dataset.removeAllSeries();

        if (losNodes == null) {
            return;
        }

        /*Calculate tfMax*/
        double tfMax = 0d;
        for (KpiClusterLosNode losNode : losNodes) {
            ARmesDistribution dist = losNode.getDistribution();
            if (dist != null) {
                tfMax = Math.max(tfMax, losNode.getTf());
            }
        }

        int i = 0;
        // The fixed seed repeats the same colors on each refresh, with one draw per plotted node.
        Random rdm = new Random(0); // to generate colors;
        for (KpiClusterLosNode losNode : losNodes) {
            ARmesDistribution dist = losNode.getDistribution();
            if (dist != null) {

                XYSeries serie = getSerie(losNode.getName(), dist, tfMax);
                dataset.addSeries(serie);

                Color color = Color.getHSBColor(rdm.nextFloat(), .9f, 1f);
                // i counts only the series actually added, so each paint index matches its series
                // index even when nodes are skipped.
                renderer.setSeriesPaint(i++, color);
            }
        }
    }

    /**
     * Estimates the failure rate by backward difference, (R(t-Δ) - R(t)) / (R(t-Δ)·Δ) at t = iΔ,
     * for i from 1 to 99, so tf itself is not plotted. With tf = 200, Δ = 2; if R(0) = 1 and R(2)
     * = 0.98, the first point is (2, 0.01 u/h).
     */
    private static XYSeries getSerie(String key, ARmesDistribution dist, double tf) {
        XYSeries serieFalla = new XYSeries(key);

        int steps = 100;
        double delta = tf / steps;
        // A NaN step falls back to 0.01 h, which gives points from 0.01 to 0.99.
        if (Double.isNaN(delta)) {
            delta = 0.01d;
        }

        for (int i = 1; i < steps; i++) {
            double rBack = dist.getReliability(delta * (i - 1));
            double rCurrent = dist.getReliability(delta * (i));
            double falla = (rBack - rCurrent) / (rBack * delta);
            serieFalla.add(i * delta, falla);
        }

        return serieFalla;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabbed = new javax.swing.JTabbedPane();
        tabPlot = new javax.swing.JPanel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        tabbed.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);

        tabPlot.setLayout(new javax.swing.BoxLayout(tabPlot, javax.swing.BoxLayout.LINE_AXIS));
        // Placeholder title, which initI18NResources overwrites.
        tabbed.addTab("<Grafico>", tabPlot);

        add(tabbed);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel tabPlot;
    private javax.swing.JTabbedPane tabbed;
    // End of variables declaration//GEN-END:variables
}
