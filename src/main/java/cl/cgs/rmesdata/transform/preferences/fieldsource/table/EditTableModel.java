/*
 * Two-column table showing 12 failure types. Column 0 shows each type's name by ordinal position,
 * and column 1 holds the caller's Boolean list. Edits change that list in place, so the caller
 * sees the flags directly. FailureType and the list each need at least 12 entries.
 */
package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class EditTableModel extends AbstractTableModel {

    private List<String> labels;
    private List<Boolean> data;

    public EditTableModel(List<Boolean> data) {
        setLabels();
        this.data = data;
    }

    public int getRowCount() {
        return 12;
    }

    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return labels.get(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Declaring Boolean for column 1 makes JTable draw and edit checkboxes there.
        if (column == 0) {
            return String.class;
        }
        return Boolean.class;
    }

    public Object getValueAt(int row, int column) {
        if (column == 0) {
            FailureType[] ftValues = FailureType.values();
            // Row r shows the FailureType with ordinal r.
            return ftValues[row].toString();
        }
        return data.get(row);
    }

    public void setValueAt(Object value, int row, int column) {
        // Remove then add at the same position replaces the element and keeps the list length. The
        // column is ignored because only column 1 is editable.
        data.remove(row);
        data.add(row, (Boolean)value);
        fireTableDataChanged();
    }

    private boolean editable(int row, int column) {
        // Names are read-only and only the flag column can be edited.
        if (column == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable(row, column);
    }

    private void setLabels() {
        this.labels = new ArrayList<String>();
        labels.add(Keys.Tipo);
        labels.add(Keys.get("Descripcion"));
    }
}
