/*
 * Builds a jack knife plot with one point per checked subsystem for an interval. Each subsystem's
 * maintenance cost is taken as x and its failure cost as y, both from the calculate context. The
 * points go into a JackKnifeDataset, which is finished and handed to the embedded
 * CostsJkPlotPanel. This panel exposes that panel's table and chart unchanged.
 */
package cl.cgs.rmes.calculators.histcosts.plot.jk;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsData;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.calculators.histcosts.plot.CostsPlotInterface;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.jfree.chart.JFreeChart;

public class CostsJkSubsystemPanel extends JPanel implements CostsPlotInterface {

    private final CostsContext context;
    private CostsJkPlotPanel jkPlotPanel;
    private JPanel tabPlot;

    public CostsJkSubsystemPanel(CostsContext context) {
        this.context = context;
        initComponents();
        initi18NResources();
        initValues();
    }

    private void initi18NResources() {
    }

    private void initValues() {
        jkPlotPanel = new CostsJkPlotPanel(context.getParent(),Keys.get("Nick"),Keys.get("Subsistema"));
        tabPlot.add(jkPlotPanel);
    }

    public void clear() {
        jkPlotPanel.clear();
    }

    /**
     * Unlike the mode panel, this neither clears first nor checks its inputs, so nodes must not be
     * null. Nodes are not expanded into their equipment, so each checked node is plotted with its
     * own cost.
     */
    public void updateForm(IInterval interval, List<Subsystem> nodes) {

        JackKnifeDataset dataset = new JackKnifeDataset();

        for (Subsystem node : nodes) {
            CostsData data = context.getCalculateContext().getCostsData(node, interval);

            double mcost = data.getValue(CostsKpi.MAINT_COST);
            double fcost = data.getValue(CostsKpi.FAIL_COST);

            // The subsystem is the point's source, and its nickname serves as the code and
            // therefore the key.
            CostsJkPlotPoint point = new CostsJkPlotPoint(node, node.getNickname(), node.getName(), mcost, fcost);
            dataset.addPoint(point);
        }

        dataset.finish();

        jkPlotPanel.updateForm(dataset,  Keys.get2("Jack Knife de Subsistemas"), interval);
    }

    public CostsJkPlotPanel getJkPlotPanel() {
        return jkPlotPanel;
    }

    /**
     * Returns the plot panel's own table with all its columns, whereas the mode panel builds a
     * copy with one view column removed.
     */
    @Override
    public JTable getTable() {
        return jkPlotPanel.getTable();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        tabPlot = new JPanel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        tabPlot.setLayout(new BoxLayout(tabPlot, BoxLayout.LINE_AXIS));
        add(tabPlot);

    }//GEN-END:initComponents

    @Override
    public JFreeChart getChart() {
        return jkPlotPanel.getJKChart();
    }

}
