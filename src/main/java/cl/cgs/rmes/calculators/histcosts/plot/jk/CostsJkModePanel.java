/*
 * Builds a jack knife plot of failure modes for the checked subsystems over one interval. Each
 * piece of equipment's maintenance and failure costs, taken from the calculate context, are split
 * among its failure modes. The split follows the hours of its tuples that fall inside the interval
 * and have a selected operative type. Shares for the same mode are summed across all equipment and
 * turned into CostsJkPlotPoint entries for the embedded CostsJkPlotPanel. getTable and getChart
 * expose the result.
 */
package cl.cgs.rmes.calculators.histcosts.plot.jk;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsData;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.calculators.histcosts.CostsUtils;
import cl.cgs.rmes.calculators.histcosts.plot.CostsPlotInterface;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCategory;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableRendererFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jfree.chart.JFreeChart;

public class CostsJkModePanel extends JPanel implements CostsPlotInterface {

    private final CostsContext context;
    private CostsJkPlotPanel jkPlotPanel;
    private JPanel tabPlot;

    public CostsJkModePanel(CostsContext context) {
        this.context = context;
        initComponents();
        initi18NResources();
        initValues();
    }

    private void initi18NResources() {

    }

    private void initValues() {
        jkPlotPanel = new CostsJkPlotPanel(context.getParent(), Keys.get("Id"), Keys.get("Modo"));
        tabPlot.add(jkPlotPanel);
    }

    public void clear() {
        jkPlotPanel.clear();
    }

    /**
     * Clears first, so a null interval or an empty node list leaves an empty plot rather than
     * stale points.
     */
    public void updateForm(IInterval interval, List<Subsystem> nodes) {
        clear();

        if (interval == null) {
            return;
        }
        if (nodes == null || nodes.isEmpty()) {
            return;
        }

        Chain chain = context.getChain();
        SimocaManagerNew simocaManager = chain.getSimocaManager();
        Date from = interval.getFromAsDate();
        Date to = interval.getToAsDate();
        Set<TupleType> tts = CostsUtils.getSelectedTypes(context.getOptions().getFcOptions().getOperativeTypes());

        // Equipment reached through more than one checked node is collected into a HashSet, so
        // each piece is processed once.
        Set<Subsystem> eqSet = new HashSet<>();
        for (Subsystem node : nodes) {
            CostsUtils.addRecursiveEquipmentSet(eqSet, node);
        }

        // Running totals per failure mode across all equipment. Both maps are written in the same
        // loop with the same keys, which is why the dataset loop can read fmToFailCost for every
        // key of fmToMaintCost.
        Map<FailureModeRf, Double> fmToMaintCost = new HashMap<>();
        Map<FailureModeRf, Double> fmToFailCost = new HashMap<>();

        for (Subsystem eq : eqSet) {
            CostsData data = context.getCalculateContext().getCostsData(eq, interval);

            double nodeMaintCost = data.getValue(CostsKpi.MAINT_COST);
            double nodeFailCost = data.getValue(CostsKpi.FAIL_COST);

            // Hours per failure mode for this piece of equipment only. The map is rebuilt on each
            // pass, so proportions never mix equipment.
            Map<FailureModeRf, Double> fmToHours = new HashMap<>();

            List<Tuple> tuples = eq.getTuples();
            double timeSum = 0;
            if (tuples != null && !tuples.isEmpty()) {
                for (Tuple tuple : tuples) {

                    // A null cut means the tuple does not overlap the interval. Tuples of
                    // unselected types are skipped as well, so they get no cost and do not add to
                    // timeSum.
                    IInterval cut = IntervalUtilities.cut(tuple.getFromAsDate(), tuple.getToAsDate(), from, to);
                    if (cut == null || !tts.contains(tuple.getTupleType())) {
                        continue;
                    }

                    // Tuples whose failure mode is not found are skipped, and their hours stay out
                    // of timeSum.
                    FailureModeRf fm = simocaManager.getFailureMode(tuple.getFailureModeId(), eq);
                    if (fm == null) {
                        continue;
                    }

                    Double hours = fmToHours.get(fm);
                    hours = (hours == null ? 0 : hours);
                    fmToHours.put(fm, hours + cut.getDurInHours());

                    // timeSum counts only the kept tuples, so the shares below add up to the
                    // equipment's full cost whenever it has positive hours.
                    timeSum += cut.getDurInHours();
                }
            }

            // Spread the node's costs over its failure modes in proportion to their hours
            Set<Map.Entry<FailureModeRf, Double>> entrySet = fmToHours.entrySet();
            for (Map.Entry<FailureModeRf, Double> e : entrySet) {
                FailureModeRf fm = e.getKey();
                double time = e.getValue();

                // Example: modes A with 3 h and B with 1 h, and a maintenance cost of 100, give A
                // 75 and B 25. Equipment with no qualifying tuples, or zero total hours, assigns
                // its cost to no mode.
                double fmMaintCost = (timeSum > 0 ? time / timeSum * nodeMaintCost : 0);
                double fmFailCost = (timeSum > 0 ? time / timeSum * nodeFailCost : 0);

                Double totalFmMaintCost = fmToMaintCost.get(fm);
                totalFmMaintCost = (totalFmMaintCost == null ? 0 : totalFmMaintCost);
                fmToMaintCost.put(fm, totalFmMaintCost + fmMaintCost);

                Double totalFmFailCost = fmToFailCost.get(fm);
                totalFmFailCost = (totalFmFailCost == null ? 0 : totalFmFailCost);
                fmToFailCost.put(fm, totalFmFailCost + fmFailCost);
            }

        }

        // Each mode becomes one point, with maintenance cost as x and failure cost as y. finish is
        // called after the last point is added, as in CostsJkSubsystemPanel.
        JackKnifeDataset dataset = new JackKnifeDataset();
        Set<FailureModeRf> keySet = fmToMaintCost.keySet();
        for (FailureModeRf fm : keySet) {
            double mcost = fmToMaintCost.get(fm);
            double fcost = fmToFailCost.get(fm);

            // The FailureModeRf itself is the point's source, and its code is used as the point's
            // key.
            CostsJkPlotPoint point = new CostsJkPlotPoint(fm, fm.getCode(), fm.getName(), mcost, fcost);
            dataset.addPoint(point);
        }

        dataset.finish();
        jkPlotPanel.updateForm(dataset, Keys.get2("Jack Knife de Modos de Falla"), interval);

    }

    public CostsJkPlotPanel getJkPlotPanel() {
        return jkPlotPanel;
    }

    /**
     * Builds a fresh table over the plot panel's model, using this panel's renderer. Removing
     * column 0 hides it only from the view. The renderer receives view indices, so its case 0
     * renders model column 1.
     */
    @Override
    public JTable getTable() {
        JTable table = new JTable();

        table.setDefaultRenderer(Object.class, new TableElementsRenderer());
        table.setModel(jkPlotPanel.getTable().getModel());

        TableColumn tcol = table.getColumnModel().getColumn(0);
        table.getColumnModel().removeColumn(tcol);

        return table;
    }

    /**
     * Picks a label per view column: 0 is a colour swatch, 1 is plain text, 2 is the category
     * symbol, and 3 to 5 are numbers formatted through RmesNumberFormat. Any other column throws.
     * The casts require a Color, a JackKnifeCategory and Doubles in those columns.
     */
    private class TableElementsRenderer implements TableCellRenderer {

        private final TableRendererFactory factory = new TableRendererFactory();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            LabelCellRenderer lcr;
            JLabel label;

            switch (column) {
                case 0:
                    lcr = factory.getLabel(0);
                    label = (JLabel) lcr.getComponent("", isSelected);
                    label.setBackground((Color) value);
                    break;
                case 1:
                    lcr = factory.getLabel(2);
                    label = (JLabel) lcr.getComponent(value.toString(), isSelected);
                    label.setIcon(null);
                    break;
                case 2:
                    lcr = factory.getLabel(0);
                    label = (JLabel) lcr.getComponent(((JackKnifeCategory) value).getSymbol(), isSelected);
                    label.setIcon(null);
                    break;
                case 3:
                    lcr = factory.getLabel(4);
                    label = (JLabel) lcr.getComponent(RmesNumberFormat.format(0, ((Double) value)), isSelected);
                    label.setIcon(null);
                    break;
                case 4:
                    lcr = factory.getLabel(4);
                    label = (JLabel) lcr.getComponent(RmesNumberFormat.format(0, ((Double) value)), isSelected);
                    label.setIcon(null);
                    break;
                case 5:
                    lcr = factory.getLabel(4);
                    label = (JLabel) lcr.getComponent(RmesNumberFormat.format(0, ((Double) value)), isSelected);
                    label.setIcon(null);
                    break;
                default:
                    throw new RuntimeException("columna no soportada: " + column);
            }

            return label;
        }

    }

    private void initComponents() {//GEN-BEGIN:initComponents
        tabPlot = new JPanel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        tabPlot.setLayout(new BorderLayout());
        add(tabPlot);
    }//GEN-END:initComponents

    @Override
    public JFreeChart getChart() {
        return jkPlotPanel.getJKChart();
    }
}
