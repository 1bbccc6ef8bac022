/*
 * Serves a list of UISimpleRow as a Swing table, column 0 the key and column 1 the value, both
 * typed as String; isCellEditable is not overridden, so AbstractTableModel keeps every cell
 * read-only.
 */
package cl.cgs.rmes.utilities.chart.ui;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only two-column table of key and value rows, with the column names given.
 */
public class UISimpleTableModel extends AbstractTableModel {

    /**
     * The list is held as given, without a copy, and the model fires no change events.
     */
    private final List<UISimpleRow> rows;
    private final String keyName;
    private final String valueName;

    public UISimpleTableModel(List<UISimpleRow> rows, String keyName, String valueName) {
        this.rows = rows;
        this.keyName = keyName;
        this.valueName = valueName;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? keyName : valueName;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        UISimpleRow row = rows.get(rowIndex);
        return columnIndex == 0 ? row.getKey() : row.getValue();
    }
}
