/*
 * Serves a read-only Swing table of indicator values for each subsystem and interval, computing
 * each cell on demand through RceIndicatorsTable instead of storing values. Rows are grouped by
 * subsystem in blocks of COUNT consecutive rows, one row per indicator. Column 0 labels the row,
 * the middle columns follow the cutter's interval list in order, and the last column holds the
 * value over the full interval.
 */
package cl.cgs.rce.gui.models;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.gui.table.RceIndicatorsTable;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Indicadores de uno o más equipos por intervalo: una fila por equipo e indicador, una columna
 * por intervalo y la del intervalo completo.
 */
public class RceIndicatorsDetailTableModel extends AbstractTableModel {

    private final RceInputData rid;
    private final List<Subsystem> ssList;
    private final List<IInterval> intervals;

    public RceIndicatorsDetailTableModel(RceInputData rid, List<Subsystem> ssList) {
        this.rid = rid;
        this.ssList = ssList;
        // The interval list is read once here, so the column count stays fixed even if the cutter
        // is changed later.
        this.intervals = rid.getRceUiData().getIntervalCutter().getIntervalList();
    }

    @Override
    public int getRowCount() {
        return ssList.size() * RceIndicatorsTable.COUNT;
    }

    @Override
    public int getColumnCount() {
        // One label column, one per interval and the total column; with 3 intervals the columns
        // are 0 to 4, and 4 is the total.
        return intervals.size() + 2;
    }

    @Override
    public String getColumnName(int col) {
        if (col == 0) {
            return Keys.get("Indicador");
        }
        if (col == intervals.size() + 1) {
            return Keys.Total;
        }
        // Middle columns are shifted by one, so column 1 shows interval 0.
        return DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intervals.get(col - 1));
    }

    @Override
    public Object getValueAt(int row, int col) {
        // Splits the row into subsystem and indicator; with COUNT 5, row 7 gives subsystem 1 and
        // indicator 2.
        Subsystem ss = ssList.get(row / RceIndicatorsTable.COUNT);
        int indicator = row % RceIndicatorsTable.COUNT;
        if (col == 0) {
            String name = RceIndicatorsTable.getName(indicator);
            // The subsystem name is added only when several subsystems share the table, so their
            // rows can be told apart.
            return ssList.size() > 1 ? ss.getName() + " - " + name : name;
        }
        if (col == intervals.size() + 1) {
            return RceIndicatorsTable.getAcumValue(rid, ss, indicator);
        }
        // col - 1 is the interval index, the same shift used for the column header.
        return RceIndicatorsTable.getValue(rid, ss, indicator, col - 1);
    }
}
