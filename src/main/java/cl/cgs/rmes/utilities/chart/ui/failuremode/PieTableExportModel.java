/*
 * Shows one clicked FailureModePoint as a three-column table of subsystems: name or nickname,
 * accumulated frequency and accumulated hours. The constructor fixes the row list from the key
 * order of the hours map. Each cell finds its subsystem by row index in that list, then reads the
 * frequency or hours map.
 */
package cl.cgs.rmes.utilities.chart.ui.failuremode;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PieTableExportModel extends AbstractTableModel {

    /**
     * One preferred width per column; the array length also sets the column count.
     */
    private int[] columnWidths = {200, 120, 120};
    private FailureModePoint fmPoint;
    private final Map<Subsystem, Double> mapHours;
    private final Map<Subsystem, Integer> mapFreq;
    /**
     * True shows subsystem names in column 0, false shows nicknames.
     */
    private final boolean names;
    private final List<Subsystem> ssList;

    PieTableExportModel(FailureModePoint fmPoint, boolean names) {
        this.fmPoint = fmPoint;
        this.names = names;
        this.mapHours = this.fmPoint.getSsToAcumHours();
        this.mapFreq = this.fmPoint.getSsToAcumFreq();
        this.ssList = new ArrayList<>();
        // Row order follows the iteration order of the hours map, and a subsystem present only in
        // the frequency map gets no row.
        for (Map.Entry<Subsystem, Double> entrySet : mapHours.entrySet()) {
            Subsystem key = entrySet.getKey();
            ssList.add(key);
        }
    }

    @Override
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0:
                if (names) {
                    return this.getSsList().get(row).getName();
                } else {
                    return this.getSsList().get(row).getNickname();
                }
            case 1:
                // A subsystem missing from the frequency map gives a null cell.
                return mapFreq.get(this.getSsList().get(row));
            case 2:
                return mapHours.get(this.getSsList().get(row));
        }

        // Reached only for a column outside 0 to 2.
        return "??";
    }

    @Override
    public int getColumnCount() {
        return columnWidths.length;
    }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return "Nombre Equipo";
            case 1:
                return Utilities.getString("Frecuencia");
            case 2:
                return Utilities.getString("Horas") + " [H]";
        }

        return null;
    }

    @Override
    public int getRowCount() {
        // Matches the size of ssList as long as the hours map is not changed after construction.
        return this.mapHours.size();
    }

    /**
     * Applies columnWidths by column position, so the table must have at most three columns or the
     * array index throws.
     */
    public void updateCols(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        int n = columnModel.getColumnCount();
        for (int i = 0; i < n; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(columnWidths[i]);
        }
    }

    @Override
    public Class getColumnClass(int column) {
        switch (column) {
            case 0:
                return String.class;
            case 1:
                return Double.class;
            case 2:
                return Double.class;
        }

        return Object.class;
    }

    public List<Subsystem> getSsList() {
        return ssList;
    }
}
