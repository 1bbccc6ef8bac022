/*
 * Copies one subsystem's MixMaint results into the tree-table columns each time visit is called
 * for it. The constructor keeps the subsystem-to-indicator map from the plugin data and the column
 * array. visit then reads thirty-five values for the given subsystem (availability, hours, counts,
 * two totals and the percentages) and writes each into a fixed column position from 0 to 34.
 */
package cl.cgs.rmes.calculators.mixmaint.ui.model;

import cl.cgs.rmes.calculators.mixmaint.MixMainIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.Map;

/**
 *
 * Visitor for setting output values from the MixMaint plugin calculations into
 * the TreeTableModel used for displaying and storing results.
 *
 */
public class MixMaintVisitor implements ISubsystemVisitor, MMConstants {

    private PluginCalculatorSimpleData pluginData;
    private TTSsColumn[] columns;
    /**
     * Per-subsystem indicator values, taken once in the constructor; visit only reads from it.
     */
    private Map<Subsystem, Map<PluginIndicator, Double>> ssToData;

    /**
     * Constructor.
     *
     * @param pluginData input data from PluginCalculatorData for this plugin.
     * @param columns Reference to all the table TTSsColumn objects of the
     * TreeTable model.
     */
    public MixMaintVisitor(PluginCalculatorSimpleData pluginData,
            TTSsColumn[] columns) {
        // The map returned here is kept, and every later visit reads from it.
        this.ssToData = pluginData.getData();
        // The array is held by reference, so writes in visit land in the caller's columns, which
        // must number at least 35.
        this.columns = columns;
    }

    @Override
    public void visit(Subsystem ss) {
        // The subsystem must be a key of the map; a missing one leaves piToValue null and the next
        // line throws.
        Map<PluginIndicator, Double> piToValue = ssToData.get(ss);

        // Each lookup is unboxed with doubleValue, so every one of the 35 indicators needs a
        // non-null value for this subsystem, including groups that were not selected. Because all
        // reads come before any write, a missing value throws before any column of this subsystem
        // changes.
        double avail = piToValue.get(MixMainIndicators.AVAIL).doubleValue();
        double hours_mc = piToValue.get(MixMainIndicators.HOURS_MC).doubleValue();
        double hours_mp = piToValue.get(MixMainIndicators.HOURS_MP).doubleValue();
        double hours_mpo = piToValue.get(MixMainIndicators.HOURS_MPO).doubleValue();
        double hours_mi = piToValue.get(MixMainIndicators.HOURS_MI).doubleValue();
        double hours_mpc = piToValue.get(MixMainIndicators.HOURS_MPC).doubleValue();
        double hours_mo = piToValue.get(MixMainIndicators.HOURS_MO).doubleValue();
        double hours_mgp = piToValue.get(MixMainIndicators.HOURS_MGP).doubleValue();
        double hours_mca = piToValue.get(MixMainIndicators.HOURS_MCA).doubleValue();
        double count_mc = piToValue.get(MixMainIndicators.COUNT_MC).doubleValue();
        double count_mp = piToValue.get(MixMainIndicators.COUNT_MP).doubleValue();
        double count_mpo = piToValue.get(MixMainIndicators.COUNT_MPO).doubleValue();
        double count_mi = piToValue.get(MixMainIndicators.COUNT_MI).doubleValue();
        double count_mpc = piToValue.get(MixMainIndicators.COUNT_MPC).doubleValue();
        double count_mo = piToValue.get(MixMainIndicators.COUNT_MO).doubleValue();
        double count_mgp = piToValue.get(MixMainIndicators.COUNT_MGP).doubleValue();
        double count_mca = piToValue.get(MixMainIndicators.COUNT_MCA).doubleValue();
        double total_hours = piToValue.get(MixMainIndicators.TOTAL_HOURS).doubleValue();
        double total_count = piToValue.get(MixMainIndicators.TOTAL_COUNT).doubleValue();
        double per_mc_hours = piToValue.get(MixMainIndicators.PER_MC_HOURS).doubleValue();
        double per_mp_hours = piToValue.get(MixMainIndicators.PER_MP_HOURS).doubleValue();
        double per_mpo_hours = piToValue.get(MixMainIndicators.PER_MPO_HOURS).doubleValue();
        double per_mi_hours = piToValue.get(MixMainIndicators.PER_MI_HOURS).doubleValue();
        double per_mpc_hours = piToValue.get(MixMainIndicators.PER_MPC_HOURS).doubleValue();
        double per_mo_hours = piToValue.get(MixMainIndicators.PER_MO_HOURS).doubleValue();
        double per_mgp_hours = piToValue.get(MixMainIndicators.PER_MGP_HOURS).doubleValue();
        double per_mca_hours = piToValue.get(MixMainIndicators.PER_MCA_HOURS).doubleValue();
        double per_mc_count = piToValue.get(MixMainIndicators.PER_MC_COUNT).doubleValue();
        double per_mp_count = piToValue.get(MixMainIndicators.PER_MP_COUNT).doubleValue();
        double per_mpo_count = piToValue.get(MixMainIndicators.PER_MPO_COUNT).doubleValue();
        double per_mi_count = piToValue.get(MixMainIndicators.PER_MI_COUNT).doubleValue();
        double per_mpc_count = piToValue.get(MixMainIndicators.PER_MPC_COUNT).doubleValue();
        double per_mo_count = piToValue.get(MixMainIndicators.PER_MO_COUNT).doubleValue();
        double per_mgp_count = piToValue.get(MixMainIndicators.PER_MGP_COUNT).doubleValue();
        double per_mca_count = piToValue.get(MixMainIndicators.PER_MCA_COUNT)
                .doubleValue();

        // Writes go to the positions in the column order, which is the read order; for
        // example MI hours go to column 4 and MC count to column 9.
        columns[0].setValueAt(ss, avail);
        // Columns 1 to 8 take hours in the group order MC, MP, MPO, MI, MPC, MO, MGP, MCA,
        // matching the Horas labels in COL_NAMES.
        columns[1].setValueAt(ss, hours_mc);
        columns[2].setValueAt(ss, hours_mp);
        columns[3].setValueAt(ss, hours_mpo);
        columns[4].setValueAt(ss, hours_mi);
        columns[5].setValueAt(ss, hours_mpc);
        columns[6].setValueAt(ss, hours_mo);
        columns[7].setValueAt(ss, hours_mgp);
        columns[8].setValueAt(ss, hours_mca);
        // Columns 9 to 16 repeat that group order for counts, matching the Numero labels and the
        // IntegerCellManager entries at the same positions of COL_MANAGERS.
        columns[9].setValueAt(ss, count_mc);
        columns[10].setValueAt(ss, count_mp);
        columns[11].setValueAt(ss, count_mpo);
        columns[12].setValueAt(ss, count_mi);
        columns[13].setValueAt(ss, count_mpc);
        columns[14].setValueAt(ss, count_mo);
        columns[15].setValueAt(ss, count_mgp);
        columns[16].setValueAt(ss, count_mca);
        // Totals sit at 17 and 18, between the MCA counts and the MC-hours percentage, matching
        // TOTAL_HOURS and TOTAL_COUNT.
        columns[17].setValueAt(ss, total_hours);
        columns[18].setValueAt(ss, total_count);
        // Columns 19 to 26 take hours percentages and 27 to 34 take count percentages, again in
        // MC-to-MCA group order; the PER_ index values of MMConstants play no part in placement.
        columns[19].setValueAt(ss, per_mc_hours);
        columns[20].setValueAt(ss, per_mp_hours);
        columns[21].setValueAt(ss, per_mpo_hours);
        columns[22].setValueAt(ss, per_mi_hours);
        columns[23].setValueAt(ss, per_mpc_hours);
        columns[24].setValueAt(ss, per_mo_hours);
        columns[25].setValueAt(ss, per_mgp_hours);
        columns[26].setValueAt(ss, per_mca_hours);
        columns[27].setValueAt(ss, per_mc_count);
        columns[28].setValueAt(ss, per_mp_count);
        columns[29].setValueAt(ss, per_mpo_count);
        columns[30].setValueAt(ss, per_mi_count);
        columns[31].setValueAt(ss, per_mpc_count);
        columns[32].setValueAt(ss, per_mo_count);
        columns[33].setValueAt(ss, per_mgp_count);
        columns[34].setValueAt(ss, per_mca_count);
    }
}
