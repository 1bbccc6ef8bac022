/*
 * Table with one row per visible field. Column 0 is the field key and columns 1 and 2 are Boolean
 * flags. Each flag column reads and writes its own list in the caller's data, so edits are visible
 * to the caller. Rows that MinFields marks as RMES minimum fields are locked in every column.
 */
package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.preferences.base.MinFields;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ExportTableModel extends AbstractTableModel {

    private List<String> labels;
    /**
     * Column c reads data.get(c - 1): index 0 is the RMES minimum column and index 1 is the custom
     * column.
     */
    private List<List<Boolean>> data;

    public ExportTableModel(List<List<Boolean>> data) {
        setLabels();

        this.data = data;
    }

    public int getRowCount() {
        return StopModeManager.NUMBER_OF_FIELDS_VISIBLE;
    }

    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int column) {
        return labels.get(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        if (column == 0) {
            return String.class;
        }
        return Boolean.class;
    }

    public Object getValueAt(int row, int column) {
        if (column == 0) {
            return StopModeManager.getKeyFromIndex(row);
        }
        return data.get(column - 1).get(row);
    }

    public void setValueAt(Object value, int row, int column) {
        // Replaces the flag in place, which keeps each list's length equal to the row count.
        List<Boolean> fields = data.get(column - 1);
        fields.remove(row);
        fields.add(row, (Boolean)value);
        fireTableDataChanged();
    }

    private boolean editable(int row, int column) {
        if (column == 0 || column == 1) {
            return false;//field names and RMES minimum fields are read-only
        }
        // Only column 2 reaches this line. Its rows are locked when the field is an RMES minimum
        // field.
        return !MinFields.isIndexMinFieldToRMes(row);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable(row, column);
    }

    private void setLabels() {
        this.labels = new ArrayList<String>();
        this.labels.add(Keys.Campos);
        this.labels.add(Keys.get("Campos_Minimos_RMES"));
        this.labels.add(Keys.get("Campos_Minimos_Personalizado"));
    }

    /**
     * Index 1 is the custom minimum-fields column, shown as column 2.
     */
    public List<Boolean> getMinFields() {
        return data.get(1);
    }
}
