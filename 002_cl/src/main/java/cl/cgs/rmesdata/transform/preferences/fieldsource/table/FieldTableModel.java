/*
 * Swing table model for the field-source grid. It delegates reads and writes to a FieldSourceList
 * and adds the editing rules. Checking a field in one source unchecks it in the other editable
 * sources. Columns 0 and 1 are read-only. A field used as a column's join cannot also be checked
 * there. editable also writes: it clears checked cells that are not allowed, so isCellEditable can
 * change data.
 */
package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSourceList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class FieldTableModel extends AbstractTableModel {

    private FieldSourceList fieldSources;
    private List<String> labels;

    public FieldTableModel(FieldSourceList fieldSources) {
        // Labels are built before the list is stored, so getColumnName works as soon as
        // construction ends.
        setLabels();
        this.fieldSources = fieldSources;
    }

    public void setFieldSource(FieldSourceList fieldSources) {
        this.fieldSources = fieldSources;
    }

    public int getRowCount() {
        return fieldSources.getFieldsCount();
    }

    public int getColumnCount() {
        return fieldSources.getSourcesCount();
    }

    @Override
    public String getColumnName(int column) {
        return labels.get(column);
    }

    public Object getValueAt(int row, int column) {
        return fieldSources.getValueAt(row, column);
    }

    public void setValueAt(Object value, int row, int column) {
        // Only checking a box clears the row elsewhere, so each field stays with at most one
        // editable source. The recursive false writes skip this loop.
        if ((value instanceof Boolean) && (Boolean) value) {
            for (int sourceIndex = 0; sourceIndex < this.fieldSources.getSourcesCount(); sourceIndex++) {
                if (sourceIndex != column && editable(row, sourceIndex)) {
                    fieldSources.setValueAt(false, row, sourceIndex);

                }
            }
        }
        fieldSources.setValueAt(value, row, column);
        // Refreshes the whole table, because one edit can change several columns.
        fireTableDataChanged();
    }

    private boolean editable(int row, int column) {
        boolean editable;
        if (column == 0) {
            editable = false;
        } else if (column == 1) {//PISystem
            editable = false;
        } else if (row == 0) {//Join
            editable = true;
        } else {//row !=0
            // Row 0 always holds a string for columns other than 0. row - 1 turns the row into the
            // field index that is compared with the join key.
            String joinField = (String) fieldSources.getValueAt(0, column);
            if (!joinField.equals(Keys.NO_CONFIGURADO)) {
                if (joinField.equals(StopModeManager.getKeyFromIndex(row - 1))) {
                    editable = false;
                    // Unchecks the cell now, because a column's join field cannot also be one of
                    // its fields.
                    setValueAt(editable, row, column);
                } else {
                    editable = StopPropertiesManager.isFieldSourceEditable(row - 1, column);
                }
            }else{//'no configurado'
                editable = StopPropertiesManager.isFieldSourceEditable(row - 1, column);
            }

        }
        Object value = getValueAt(row, column);
        // A cell that is checked but no longer editable is cleared, for example after the join or
        // the rules change.
        if (value instanceof Boolean && (Boolean) value) {
            if(!editable)
                setValueAt(editable, row, column);
        }
        return editable;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable(row, column);
    }

    private void setLabels() {
        // Position order must match source indices in FieldSourceList, because a column number
        // names both the label and the source.
        this.labels = new ArrayList<String>();
        labels.add(0, Keys.Campo);
        labels.add(1, "PISystem");
        labels.add(2, "MySQL");
        labels.add(3, ISource.LABEL_SQLSERVER);
        labels.add(4, "Dispatch");
        labels.add(5, "Ellipse");
        labels.add(6, "SAP");
    }
}
