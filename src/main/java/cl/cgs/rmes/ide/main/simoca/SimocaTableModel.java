package cl.cgs.rmes.ide.main.simoca;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Filas de un catálogo SIMOCA (síntomas, modos de falla o causas) leídas de un archivo: cada fila
 * es el arreglo de columnas del registro.
 */
public class SimocaTableModel extends AbstractTableModel {

    private final String[] columnNames;
    private final List<String[]> data = new ArrayList<String[]>();

    public SimocaTableModel(String[] columnNames) {
        this.columnNames = columnNames;
    }

    public void clearData() {
        data.clear();
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        String[] row = data.get(rowIndex);
        // Rows shorter than the column count give null for the missing columns. For example, a
        // 2-field row in a 3-column model returns null at column 2.
        return columnIndex < row.length ? row[columnIndex] : null;
    }
}
