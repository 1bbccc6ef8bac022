/*
 * Presents per-subsystem maintenance figures from the plugin results as a read-only table whose
 * columns depend on which indicator groups the MixInputData selects. The constructor fixes the
 * header list once, through initCols. getValueAt and getCellManagerAt rebuild a matching value
 * list and cell-manager list on each call from the same selection flags. All three lists follow
 * one order: subsystem name, availability, the selected counts, Total when more than one indicator
 * is selected, then the selected percentages. A column index picks the same position in each list,
 * so any change to one list must be made in all three.
 */
package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.calculators.mixmaint.MixMainIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.ADataCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Table model, using custom CellManagers, for displaying the output data of
 * this plugin.
 */
public class MixNumbersTableModel extends ARmesTableModel {
    /**
     * One instance of each format serves every cell of its kind, so getCellManagerAt can return
     * the same object for many columns instead of creating managers per call.
     */
    private final DoubleCellManager percentualCellManager = new DoubleCellManager(2, true, true),
                              hoursCellManager = new DoubleCellManager(2, false, 4);
    private final StringCellManager stringCellManager = new StringCellManager();
    private final PluginCalculatorSimpleData pluginData;
    private final List<? extends Subsystem> ssList;
    /**
     * Chooses between getName and getNickname for the first column; the default shows full names.
     */
    private boolean useNames = true;
    private final MixInputData mid;
    /**
     * Header texts built once by initCols; its size is the column count.
     */
    private ArrayList<String> newColNames;
    /**
     * Scratch list that every getValueAt call rebuilds, so it only holds the values of the row
     * read last.
     */
    private ArrayList<Double> valueList;

    public MixNumbersTableModel(PluginCalculatorSimpleData pluginData,
            List<? extends Subsystem> ssList, MixInputData mid) {
        this.pluginData = pluginData;
        this.ssList = ssList;
        this.mid = mid;
        // Headers come from the selection as it stands here, while values and cell managers read
        // mid again on every call, so the selection must stay unchanged for the life of this model
        // or the three lists fall out of step.
        initCols(this.mid);
    }

    public void setUseNames(boolean useNames) {
        this.useNames = useNames;
    }

    @Override
    public int getRowCount() {
        // One row per subsystem, in the order of ssList.
        return ssList.size();
    }

    @Override
    public int getColumnCount() {
        return newColNames.size();
    }

    @Override
    public String getColumnName(int col) {
        return newColNames.get(col);
    }

    @Override
    public Class getColumnClass(int col) {
        // Every column reports Object; number formatting is left to the managers returned by
        // getCellManagerAt.
        return Object.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Subsystem ss = ssList.get(rowIndex);
        Map<Subsystem, Map<PluginIndicator, Double>> map = pluginData.getData();
        // The subsystem must have an entry in the plugin data, otherwise data is null and the
        // first lookup below throws a NullPointerException.
        Map<PluginIndicator, Double> data = map.get(ss);
        valueList = new ArrayList<>();
        // Position 0 of valueList holds availability and backs table column 1, so table column k
        // reads valueList[k - 1]. A missing indicator is added as null rather than skipped, which
        // keeps later positions aligned.
        valueList.add(data.get(MixMainIndicators.AVAIL));
        if (mid.isMpSelected()) {
            valueList.add(data.get(MixMainIndicators.COUNT_MP));
        }
        if (mid.isMcSelected()) {
            valueList.add(data.get(MixMainIndicators.COUNT_MC));
        }
        if (mid.isMpoSelected()) {
            valueList.add(data.get(MixMainIndicators.COUNT_MPO));
        }
        if (mid.isMiSelected()) {
            valueList.add(data.get(MixMainIndicators.COUNT_MI));
        }
        if (mid.isMpcSelected()) {
            valueList.add(data.get(MixMainIndicators.COUNT_MPC));
        }
        if (mid.isMoSelected()) {
            valueList.add(data.get(MixMainIndicators.COUNT_MO));
        }
        if (mid.isMgpSelected()) {
            valueList.add(data.get(MixMainIndicators.COUNT_MGP));
        }
        if (mid.isMcaSelected()) {
            valueList.add(data.get(MixMainIndicators.COUNT_MCA));
        }
        // Total is listed only when the selection counts more than one indicator. Example: with MP
        // and MI selected the list is availability, MP count, MI count, Total, MP percentage, MI
        // percentage, giving seven table columns once the name column is added.
        if (mid.getSelectedIndicators().getIndicatorSelectedCount() > 1) {
            valueList.add(data.get(MixMainIndicators.TOTAL_COUNT));
        }
        if (mid.isMpSelected()) {
            valueList.add(data.get(MixMainIndicators.PER_MP_COUNT));
        }
        if (mid.isMcSelected()) {
            valueList.add(data.get(MixMainIndicators.PER_MC_COUNT));
        }
        if (mid.isMpoSelected()) {
            valueList.add(data.get(MixMainIndicators.PER_MPO_COUNT));
        }
        if (mid.isMiSelected()) {
            valueList.add(data.get(MixMainIndicators.PER_MI_COUNT));
        }
        if (mid.isMpcSelected()) {
            valueList.add(data.get(MixMainIndicators.PER_MPC_COUNT));
        }
        if (mid.isMoSelected()) {
            valueList.add(data.get(MixMainIndicators.PER_MO_COUNT));
        }
        if (mid.isMgpSelected()) {
            valueList.add(data.get(MixMainIndicators.PER_MGP_COUNT));
        }
        if (mid.isMcaSelected()) {
            valueList.add(data.get(MixMainIndicators.PER_MCA_COUNT));
        }
        // Column 0 is the subsystem label; in the example above, column 3 returns valueList[2],
        // the MI count.
        if (columnIndex == 0) {
            return useNames ? ss.getName() : ss.getNickname();
        } else if (columnIndex > 0) {
            if (!valueList.isEmpty()) {
                return valueList.get(columnIndex - 1);
            } else {
                return 0.0;
            }
        } else {
            // A negative index gives 0.0 instead of reading the list.
            return 0.0;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // The list is rebuilt on every call and indexed directly by columnIndex, so it starts with
        // the name column at 0 and availability at 1, one entry ahead of valueList; rowIndex plays
        // no part.
        List<ADataCellManager> cellManagerList = new ArrayList<>();
        cellManagerList.add(stringCellManager);
        cellManagerList.add(percentualCellManager);
        if (mid.isMpSelected()) {
            // Count columns use the hours manager, as does the Total column below.
            cellManagerList.add(hoursCellManager);
        }
        if (mid.isMcSelected()) {
            cellManagerList.add(hoursCellManager);
        }
        if (mid.isMpoSelected()) {
            cellManagerList.add(hoursCellManager);
        }
        if (mid.isMiSelected()) {
            cellManagerList.add(hoursCellManager);
        }
        if (mid.isMpcSelected()) {
            cellManagerList.add(hoursCellManager);
        }
        if (mid.isMoSelected()) {
            cellManagerList.add(hoursCellManager);
        }
        if (mid.isMgpSelected()) {
            cellManagerList.add(hoursCellManager);
        }
        if (mid.isMcaSelected()) {
            cellManagerList.add(hoursCellManager);
        }
        // Total follows the same more-than-one rule as getValueAt and initCols; there is no Total
        // percentage column, so the percentage entries start right after it.
        if (mid.getSelectedIndicators().getIndicatorSelectedCount() > 1) {
            cellManagerList.add(hoursCellManager);
        }
        if (mid.isMpSelected()) {
            cellManagerList.add(percentualCellManager);
        }
        if (mid.isMcSelected()) {
            cellManagerList.add(percentualCellManager);
        }
        if (mid.isMpoSelected()) {
            cellManagerList.add(percentualCellManager);
        }
        if (mid.isMiSelected()) {
            cellManagerList.add(percentualCellManager);
        }
        if (mid.isMpcSelected()) {
            cellManagerList.add(percentualCellManager);
        }
        if (mid.isMoSelected()) {
            cellManagerList.add(percentualCellManager);
        }
        if (mid.isMgpSelected()) {
            cellManagerList.add(percentualCellManager);
        }
        if (mid.isMcaSelected()) {
            cellManagerList.add(percentualCellManager);
        }
        // An index at or beyond the list size throws IndexOutOfBoundsException, which cannot
        // happen for indices below getColumnCount while the selection is unchanged.
        return cellManagerList.get(columnIndex);
    }

    /**
     * Builds headers in the shared column order; texts come from Keys lookups, except the
     * availability header and Total, which are fixed literals.
     */
    private void initCols(MixInputData mid) {
        newColNames = new ArrayList<>();
        newColNames.add(Keys.get("Subsistema"));
        newColNames.add("Disponibilidad [%]");
        if (mid.isMpSelected()) {
            newColNames.add(Keys.get("Cantidad_MP"));
        }
        if (mid.isMcSelected()) {
            newColNames.add(Keys.get("Cantidad_MC"));
        }
        if (mid.isMpoSelected()) {
            newColNames.add(Keys.get("Cantidad_MPO"));
        }
        if (mid.isMiSelected()) {
            newColNames.add(Keys.get("Cantidad_MI"));
        }
        if (mid.isMpcSelected()) {
            newColNames.add(Keys.get("Cantidad_MPC"));
        }
        if (mid.isMoSelected()) {
            newColNames.add(Keys.get("Cantidad_MO"));
        }
        if (mid.isMgpSelected()) {
            newColNames.add(Keys.get("Cantidad_MGP"));
        }
        if (mid.isMcaSelected()) {
            newColNames.add(Keys.get("Cantidad_MCA"));
        }
        if (mid.getSelectedIndicators().getIndicatorSelectedCount() > 1) {
            newColNames.add("Total");
        }
        // Percentage headers reuse the count keys with a "% " prefix, one per selected indicator,
        // in the same order as the count headers.
        if (mid.isMpSelected()) {
            newColNames.add("% " + Keys.get("Cantidad_MP"));
        }
        if (mid.isMcSelected()) {
            newColNames.add("% " + Keys.get("Cantidad_MC"));
        }
        if (mid.isMpoSelected()) {
            newColNames.add("% " + Keys.get("Cantidad_MPO"));
        }
        if (mid.isMiSelected()) {
            newColNames.add("% " + Keys.get("Cantidad_MI"));
        }
        if (mid.isMpcSelected()) {
            newColNames.add("% " + Keys.get("Cantidad_MPC"));
        }
        if (mid.isMoSelected()) {
            newColNames.add("% " + Keys.get("Cantidad_MO"));
        }
        if (mid.isMgpSelected()) {
            newColNames.add("% " + Keys.get("Cantidad_MGP"));
        }
        if (mid.isMcaSelected()) {
            newColNames.add("% " + Keys.get("Cantidad_MCA"));
        }
    }
}
