/*
 * Base Swing table model that shows a list of selectable rows as fixed leading columns followed by
 * columns a subclass defines. The ConstructMode sets how many fixed columns there are: with two,
 * column 0 is a Boolean check box and column 1 is the row name; with one, column 0 is the name.
 * Each column lookup shifts the view index by that count, so subclasses see their own columns
 * numbered from 0. Clicking the check box toggles the row's selected flag, which
 * checkForSelectedData and getSelectedData later read.
 */
package cl.cgs.rmes.ide.tableModel;

import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class ATableTreeModel extends AbstractTableModel {

    private List<? extends ATableTreeRow> data;
    /**
     * Source of the fixed column count; the one-argument constructor defaults to selection plus
     * name.
     */
    private ConstructMode cMode;

    protected ATableTreeModel(List<? extends ATableTreeRow> d) {
        data = d;
        cMode = ConstructMode.SELECT_MODE;
    }
    protected ATableTreeModel(List<? extends ATableTreeRow> d, ConstructMode cm) {
        data = d;
        cMode = cm;
    }

    /**
     * Returns the value of an additional column for the given row.
     * The fixed columns (selection and name) are handled by the model itself;
     * additional columns are numbered from 0 right after them.
     *
     * @param additionalColumn index of the additional column, starting at 0
     * @param row the row
     * @return the value to show in the cell
     */
    protected abstract Object getValueAt(int additionalColumn, ATableTreeRow row);

    protected abstract String getAdditionalColumnsName(int additionalColumn);

    protected abstract int getAdditionalColumnsCount();

    @Override
    public abstract int getRowCount();

    public int getColumnCount() {
        return cMode.getColumnCount() + getAdditionalColumnsCount();
    }

    /**
     * Scans indexes up to getRowCount(), so a subclass must not report more rows than the data
     * list holds.
     */
    public boolean checkForSelectedData() {
        for(int i = 0 ; i < getRowCount(); i++){
            if(getData().get(i).isSelected()){
                return true;
            }
        }
        return false;
    }

    public List<? extends ATableTreeRow> getSelectedData() {
        List<ATableTreeRow> selectedData = new ArrayList<ATableTreeRow>(0);
        for(int i = 0 ; i < getRowCount(); i++){
            if(getData().get(i).isSelected()){
                selectedData.add(getData().get(i));
            }
        }
        return selectedData;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ATableTreeRow row = data.get(rowIndex);
        // Shifting by count minus one puts selection at -1 and name at 0. In two-column mode
        // column 3 gives 2, no case matches, and the subclass gets additional column 1. In
        // one-column mode -1 cannot occur.
        switch (columnIndex - cMode.getColumnCount() + 1) {
            case -1: // selection
                return row.isSelected();
            case 0: // subsystem
                return row.getName();
        }
        return getValueAt(columnIndex - cMode.getColumnCount(), row);
    }

    @Override
    public Class getColumnClass(int col) {
        switch (col - cMode.getColumnCount() + 1) {
            case -1: // selection
                return Boolean.class;
            case 0: // subsystem
                return String.class;
        }
        // Additional columns get AbstractTableModel's default, Object.class, whatever index is
        // passed.
        return super.getColumnClass(col - cMode.getColumnCount() + 1);
    }

    @Override
    public String getColumnName(int col) {
        switch (col - cMode.getColumnCount() + 1) {
            case -1: // selection
                return Utilities.getString("Seleccion");
            case 0: // subsystem
                return Utilities.getString("Sistema");
        }
        return getAdditionalColumnsName(col - cMode.getColumnCount());
    }

    public void setDataCheck(int i, Boolean dataCheck) {
        getData().get(i).setSelected(dataCheck);
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Only the selection column is editable, so in one-column mode no cell is.
        switch (col - cMode.getColumnCount() + 1) {
            case -1: // Only enable for Selection
                return true;
        }
        return false;
    }

    /**
     * Invierte la seleccion de la fila indicada.
     */
    @Override
    public void setValueAt(Object obj, int row, int col) {
        // The passed value is ignored and the flag is simply flipped, then listeners are told the
        // cell changed.
        if (getData().get(row).isSelected()) {
            setDataCheck(row, false);
        } else {
            setDataCheck(row, true);
        }
        super.fireTableCellUpdated(row, col);
    }

    public void setData(List<? extends ATableTreeRow> data) {
        this.data = data;
    }

    public List<? extends ATableTreeRow> getData() {
        return data;
    }
}
