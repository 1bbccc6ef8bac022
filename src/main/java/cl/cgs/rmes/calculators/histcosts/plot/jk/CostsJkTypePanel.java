/*
 * Builds a jack-knife chart of maintenance cost against failure cost per stoppage type. For each
 * selected node it asks the calculate context for that node's cost data on the interval and sums
 * both costs per type key across all nodes. Each type then becomes one plot point, labelled either
 * from a fixed key or from a parsed failure type, and the finished dataset is handed to an
 * embedded plot panel. The constructor must call initComponents before initValues, because
 * initValues adds the plot panel into tabPlot, which initComponents creates. Chart and table
 * access both go to that single plot panel.
 */
package cl.cgs.rmes.calculators.histcosts.plot.jk;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsData;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.calculators.histcosts.plot.CostsPlotInterface;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JTable;

import org.jfree.chart.JFreeChart;

public class CostsJkTypePanel extends javax.swing.JPanel implements CostsPlotInterface {

    private final CostsContext context;
    private CostsJkPlotPanel jkPlotPanel;

    public CostsJkTypePanel(CostsContext context) {
        this.context = context;
        initComponents();
        initi18NResources();
        initValues();
    }

    private void initi18NResources() {

    }

    private void initValues() {
        jkPlotPanel = new CostsJkPlotPanel(context.getParent(), Keys.get("Tipo"), Keys.get("Nombre"));
        // The plot panel fills the only child container, so it is the whole visible content of
        // this panel.
        tabPlot.add(jkPlotPanel);
        jkPlotPanel.setItemLabelsType(1);
        jkPlotPanel.setItemLabelsVisible(true);

    }

    public void clear() {
        jkPlotPanel.clear();
    }

    public void updateForm(IInterval interval, List<Subsystem> nodes) {
        // Clearing comes first so that the early returns for a null interval or an empty node list
        // leave an empty chart rather than the previous selection's data.
        clear();
        if (interval == null) {
            return;
        }
        if (nodes == null || nodes.isEmpty()) {
            return;
        }
        Map<String, Double> typeToMaintCost = new HashMap<>();
        Map<String, Double> typeToFailCost = new HashMap<>();
        for (Subsystem node : nodes) {
            CostsData data = context.getCalculateContext().getCostsData(node, interval);
            data.getValue(CostsKpi.MAINT_COST);
            data.getValue(CostsKpi.FAIL_COST);

            Map<String, Double> maintCostByType = data.getTypeToCost(CostsKpi.MAINT_COST, context.getOptions().getFcOptions());
            Map<String, Double> failCostByType = data.getTypeToCost(CostsKpi.FAIL_COST, context.getOptions().getFcOptions());
            // The union of both maps' keys makes a type with only one kind of cost still get an
            // entry in both totals. As a result typeToMaintCost and typeToFailCost always share
            // the same key set, which keeps the unboxing of typeToFailCost.get(type) below from
            // meeting null.
            TreeSet<String> types = new TreeSet<>();
            types.addAll(maintCostByType.keySet());
            types.addAll(failCostByType.keySet());
            for (String type : types) {
                // A type missing from one map counts as 0. For example, maintenance {A:10} and
                // failure {B:5} give A as 10 and 0, and B as 0 and 5.
                double typeMaintCost = maintCostByType.get(type) != null ? maintCostByType.get(type) : 0;
                double typeFailCost = failCostByType.get(type) != null ? failCostByType.get(type) : 0;
                // Totals accumulate across nodes: if A is 10 on one node and 4 on another, the
                // maintenance total for A ends at 14.
                Double totalTypeMaintCost = typeToMaintCost.get(type);
                totalTypeMaintCost = totalTypeMaintCost == null ? 0 : totalTypeMaintCost;
                typeToMaintCost.put(type, totalTypeMaintCost + typeMaintCost);

                Double totalTypeFailCost = typeToFailCost.get(type);
                totalTypeFailCost = totalTypeFailCost == null ? 0 : totalTypeFailCost;
                typeToFailCost.put(type, totalTypeFailCost + typeFailCost);
            }
        }

        JackKnifeDataset dataset = new JackKnifeDataset();
        Set<String> keySet = typeToMaintCost.keySet();
        for (String type : keySet) {
            double mcost = typeToMaintCost.get(type);
            double fcost = typeToFailCost.get(type);

            String name;
            // The key "MC" gets a fixed localized label. Any other key is parsed as a FailureType,
            // and a key that does not parse gets an empty name.
            if (type.equals("MC")) {
                name = Keys.get("Mantencion_Correctiva");
            } else {
                FailureType ft = FailureType.parse(type);
                name = ft != null ? ft.getMesTupleType().getShortName() : "";
            }
            CostsJkPlotPoint point = new CostsJkPlotPoint(type, type, name, mcost, fcost);
            dataset.addPoint(point);
        }
        // finish must run after the last addPoint, since it derives the limits from the sums of
        // all points and then assigns each point its category.
        dataset.finish();
        jkPlotPanel.updateForm(dataset, Keys.get2("Jack Knife de Tipos de Detencion"), interval);
    }

    public CostsJkPlotPanel getJkPlotPanel() {
        return jkPlotPanel;
    }

    @Override
    public JTable getTable() {
        return jkPlotPanel.getTable();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabPlot = new javax.swing.JPanel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        tabPlot.setLayout(new javax.swing.BoxLayout(tabPlot, javax.swing.BoxLayout.LINE_AXIS));
        add(tabPlot);
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public JFreeChart getChart() {
        return jkPlotPanel.getJKChart();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel tabPlot;
    // End of variables declaration//GEN-END:variables
}
