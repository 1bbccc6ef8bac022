/*
 * Draws a reliability chart for a list of LOS nodes: one line per node sampled from its
 * distribution, plus two marker series per node that place each pooled time-between-failures
 * record on that curve, split by its MC flag. setLosNodes stores the list and updateChart rebuilds
 * all three datasets from it. The plot holds the datasets at indices 0 to 2, each with its own
 * renderer, so line and marker styles stay separate. updateChart fits and stores a distribution
 * and tf on any node that lacks one, so later calls reuse those values instead of refitting.
 */
package cl.cgs.kpicluster.uicore.report.rel;

import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.model.KpiClusterNodeData;
import cl.cgs.kpicluster.model.KpiClusterUnitNode;
import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.math.tools.IFunction;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.fitter.DistFitter;
import cl.cgs.rmes.imported.fitter.DistFitterMesData;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.swing.BoxLayout;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class KpiClusterLosRelChartPanel extends javax.swing.JPanel {

    /**
     * Parent window handed to the popup dialog actions.
     */
    private final java.awt.Window window;
    private XYSeriesCollection datasetRel;
    private XYSeriesCollection datasetMc;
    private XYSeriesCollection datasetMp;
    private XYLineAndShapeRenderer rendererRel;
    private XYLineAndShapeRenderer rendererMc;
    private XYLineAndShapeRenderer rendererMp;
    private XYPlot plot;
    private JFreeChart chart;
    private ChartPanel chartPanel;
    private List<KpiClusterLosNode> losNodes;

    public KpiClusterLosRelChartPanel(java.awt.Window window) {
        this.window = window;
        initComponents();
        initValues();
    }

    private void initComponents() {
        this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    }

    private void initValues() {
        plot = new XYPlot();

        NumberAxis domainAxis = new NumberAxis(Keys.get("Tiempo") + " [h]");
        plot.setDomainAxis(domainAxis);

        NumberAxis rangeAxis = new NumberAxis(Keys.get("Confiabilidad") + " [%]");
        // Reliability values are fractions, so this pattern shows 0.95 as 95% while the data stays
        // in the 0 to 1 range.
        rangeAxis.setNumberFormatOverride(new DecimalFormat("#0.##%"));
        plot.setRangeAxis(rangeAxis);

        datasetRel = new XYSeriesCollection(); //Dataset
        datasetMc = new XYSeriesCollection(); //Dataset
        datasetMp = new XYSeriesCollection(); //Dataset

        // The curve renderer draws lines without shapes, and the MC and MP renderers draw shapes
        // without lines.
        rendererRel = new XYLineAndShapeRenderer(true, false);
        rendererMc = new XYLineAndShapeRenderer(false, true);
        rendererMp = new XYLineAndShapeRenderer(false, true);

        // Dataset and renderer indices must match pairwise, because each renderer draws the
        // dataset at its own index.
        plot.setDataset(0, datasetRel);
        plot.setDataset(1, datasetMc);
        plot.setDataset(2, datasetMp);
        plot.setRenderer(0, rendererRel);
        plot.setRenderer(1, rendererMc);
        plot.setRenderer(2, rendererMp);

        //Default implementations
        chart = new JFreeChart(plot);
        chart.setBackgroundPaint(Color.WHITE);
        chartPanel = new ChartPanel(chart);
        // Caps the drawing buffer at 1920x1080; a larger panel shows a scaled image instead of a
        // bigger render.
        chartPanel.setMaximumDrawWidth(1920);
        chartPanel.setMaximumDrawHeight(1080);
        this.add(chartPanel);

        JPopupMenu popupMenu = chartPanel.getPopupMenu();
        
        // Appends a separator and three dialog actions to the default chart popup, all acting on
        // this chart.
        popupMenu.add(new JSeparator());
        popupMenu.add(new RmesChartPanelSeriesDialogAction(this.window, this.chart, true, true, false));
        popupMenu.add(new RmesChartPanelAxisDialogAction(this.window, this.chart));
        popupMenu.add(new RmesChartPanelOptionsDialogAction(this.window, this.chart));
    }

    public ChartPanel getChartPanel() {
        return chartPanel;
    }
    
    /**
     * Empties the series but keeps losNodes, so a later updateChart can redraw the same nodes.
     */
    public void clean() {
        this.datasetRel.removeAllSeries();
        this.datasetMc.removeAllSeries();
        this.datasetMp.removeAllSeries();
    }

    public void setLosNodes(List<KpiClusterLosNode> losNodes) {
        this.losNodes = losNodes;
    }

    public void updateChart() {
        // Clearing first means a null list leaves an empty chart rather than stale curves.
        clean();

        if (losNodes == null) {
            return;
        }

        // The fixed seed gives the same color sequence on every refresh; three draws per node
        // (line, MC, MP) mean a node's colors depend on its position in the list.
        Random rdm = new Random(0);
        for (int losIndex = 0; losIndex < losNodes.size(); losIndex++) {
            KpiClusterLosNode losNode = losNodes.get(losIndex);
            // Pools the TBF records of all child units; the same pooled list feeds both the fit
            // and the markers.
            List<TbfData> allTbfList = new ArrayList<TbfData>();

            List<KpiClusterUnitNode> units = losNode.getChilds();
            for (KpiClusterUnitNode unit : units) {
                KpiClusterNodeData unitData = unit.getData();
                List<TbfData> tbfList = unitData.getTbfList();
                allTbfList.addAll(tbfList);
            }

            // Fit and tf are computed only when the node has no distribution yet; the function
            // below reads the distribution just stored on the node, so it must be set first.
            if (losNode.getDistribution() == null) {
                DistFitterMesData dfmd = DistFitter.fit(allTbfList);
                losNode.setDistribution(dfmd.getSelectedDist());

                IFunction f = new IFunction() {
                    @Override
                    public double getValueAt(double x) {
                        return losNode.getDistribution().getReliability(x);
                    }
                };

                double tf = RInvFunction.calculateTf(f);
                losNode.setTf(tf);
            }

            ARmesDistribution dist = losNode.getDistribution();
            double tf = losNode.getTf();

            XYSeries serieDist = getSerie(losNode.getName(), dist, tf);
            datasetRel.addSeries(serieDist);
            // losIndex is a valid series index because each node adds exactly one series to each
            // of the three datasets.
            rendererRel.setSeriesPaint(losIndex, Color.getHSBColor(rdm.nextFloat(), .9f, 1f));

            /*MC and MP*/
            Collections.sort(allTbfList);
            XYSeries serieMc = new XYSeries(losNode.getName() + " (MC)");
            XYSeries serieMp = new XYSeries(losNode.getName() + " (MP)");
            for (int index = 0; index < allTbfList.size(); index++) {
                TbfData tbfData = allTbfList.get(index);
                if (tbfData.isMc()) {
                    double y = dist.getReliability(tbfData.getTbf());
                    // MC markers sit 0.01 below the curve and the others 0.01 above it, one point
                    // on the percent axis; a record at reliability 0.80 shows at 0.79 for MC and
                    // at 0.81 otherwise, which keeps the two marker kinds apart.
                    serieMc.add(tbfData.getTbf(), y - 0.01);
                } else {
                    double y = dist.getReliability(tbfData.getTbf());
                    serieMp.add(tbfData.getTbf(), y + 0.01);
                }
            }

            datasetMc.addSeries(serieMc);
            datasetMp.addSeries(serieMp);

            rendererMc.setSeriesPaint(losIndex, Color.getHSBColor(rdm.nextFloat(), .9f, 1f));
            rendererMp.setSeriesPaint(losIndex, Color.getHSBColor(rdm.nextFloat(), .9f, 1f));
        }
    }

    /**
     * Samples 101 points from t = 0 to t = tf in steps of tf/100; with tf = 500 the points fall at
     * 0, 5, ..., 500, and with tf = 0 all 101 points sit at t = 0.
     */
    public XYSeries getSerie(String name, ARmesDistribution dist, double tf) {
        XYSeries serie = new XYSeries(name);
        double t0 = 0;
        int steps = 100;
        double rate = tf / steps;

        for (int i = 0; i <= steps; i++) {
            double t = rate * i + t0;
            double r = dist.getReliability(t);
            serie.add(t, r);
        }

        return serie;
    }
    
    public JFreeChart getChart() {
        return chart;
    }
}
