/*
 * Read-only three-column table model showing, per row, a name, an absolute value and a percentage.
 * The row count comes from rowNames, so each value list, when not null, needs at least as many
 * entries; a null list shows 0.0 in its column. No column names are supplied, so the headers are
 * AbstractTableModel's defaults.
 */
package cl.cgs.rmes.calculators.oee;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class OeeReportTableModel extends AbstractTableModel {

    private final List<String> rowNames;
    private final List<Double> absValues;
    private final double[] perValues;

    public OeeReportTableModel(List<String> rowNames, List<Double> absValues, double[] perValues) {
        this.rowNames = rowNames;
        this.absValues = absValues;
        this.perValues = perValues;
    }

    @Override
    public int getRowCount() {
        return rowNames.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }


    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        if (columnIndex == 0) {
            return rowNames.get(rowIndex);
        } else if (columnIndex == 1) {
            if (absValues != null) {
                return absValues.get(rowIndex);
            } else {
                return 0.0;
            }
        } else if (columnIndex == 2) {
            if (perValues != null) {
                return perValues[rowIndex];
            } else {
                return 0.0;
            }
        }

        throw new RuntimeException("Columna desconocida: " + columnIndex);
    }

}
