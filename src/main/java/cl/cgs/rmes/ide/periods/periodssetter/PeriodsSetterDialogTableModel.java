/*
 * Table model that shows a list of intervals as rows of name, start and end, where only the name
 * can be edited in place. The list is stored as given, so a caller that changes it must fire a
 * change event itself; a null list gives zero rows.
 */
package cl.cgs.rmes.ide.periods.periodssetter;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * <h1>PeriodsSetterDialogTableModel</h1>
 * <p>
 * Model of the periods table: one row per period with its name, start and end.</br>
 * The list is held by reference; a null list shows no rows. Only the name is editable.
 * </p>
 */
public class PeriodsSetterDialogTableModel extends AbstractTableModel {

    private final String[] colNames = {Keys.Nombre, Keys.Desde, Keys.Hasta};
    private List<IInterval> intervalList;

    public void setIntervalList(List<IInterval> intervalList) {
        this.intervalList = intervalList;
    }


    @Override
    public int getRowCount() {
        return (intervalList == null) ? 0 : intervalList.size();
    }

    @Override
    public int getColumnCount() {
        return colNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return colNames[column];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Column 0 is String so the name gets the default text editor; the dates report Date so a
        // renderer registered for Date.class applies to them.
        return (columnIndex == 0) ? String.class : Date.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        IInterval intv = intervalList.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // A null name is shown as an empty string.
                return (intv.getName() == null) ? "" : intv.getName();
            case 1:
                return intv.getFromAsDate();
            default:
                return intv.getToAsDate();
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 0;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            // Writes straight into the interval held in the list, so the owner of the list sees
            // the new name; edits to any other column are ignored.
            intervalList.get(rowIndex).setName((String) value);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }
}
