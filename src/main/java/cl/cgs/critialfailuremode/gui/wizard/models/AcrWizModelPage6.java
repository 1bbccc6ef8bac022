package cl.cgs.critialfailuremode.gui.wizard.models;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowModel6;
import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The AcrWizModelPage6 class has a set of engineering standards with their
 * deadlines.
 *
 *
 */
public class AcrWizModelPage6 extends AbstractTableModel implements ODBPersistent {

    /**
     * Column 0 is the standard's name, as a String, and column 1 is its deadline, as a Date.
     */
    private List<AcrWizRowModel6> listRows;
    private boolean isEditable = true;

    private String[] columnNames;
    private static final int sizeColumns = 2;

    public AcrWizModelPage6() {
        listRows = new ArrayList<AcrWizRowModel6>();
        setColumnNames();
    }

    /**
     * The given list is kept without copying, and the table starts with no rows.
     */
    public AcrWizModelPage6(List<AcrWizRowModel6> listRows, boolean isEditable) {
        this.listRows = listRows;
        this.isEditable = isEditable;
        setColumnNames();
    }

    /**
     * addRow is the method to add a row to the table.
     *
     * @param row to add to the table
     */
    public void addRow(AcrWizRowModel6 row) {
        listRows.add(row);
        this.fireTableDataChanged();
    }

    /**
     * removeRow is the method related to the deletion of a row
     *
     * @param rowNumber the row to delete
     */
    public void removeRow(int rowNumber) {
        // Unlike page 5, this has no guard for a negative index, so an index of -1 throws.
        listRows.remove(rowNumber);
        this.fireTableDataChanged();
    }

    private void setColumnNames() {
        columnNames = new String[sizeColumns];
        columnNames[0] = Keys.get("Estandar");
        columnNames[1] = Keys.get("Plazo");
    }

    public AcrWizRowModel6 getRow(int row) {
        return listRows.get(row);
    }

    /**
     * @return the number of columnNames available
     */
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * @return the number of rows currently in the table
     */
    public int getRowCount() {
        return listRows.size();
    }

    /**
     * @param col the column number for which we want the name of the header
     * @return the name of the header of the column
     */
    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * Set the list of objects to be used to fill the table
     *
     * @param listRows
     */
    public void setListRows(List<AcrWizRowModel6> listRows) {
        // This does not fire a table event, so the view keeps showing the old rows until something
        // else refreshes it.
        this.listRows = listRows;
    }

    /**
     * Establishes the information to be held
     *
     * @param value Object must be converted into the kind of object to save
     * @param rowIndex the row to change the info
     * @param columnIndex the column to change the info
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // This method fires no change event, so the table redraws only when Swing repaints the
        // cell after editing.
        AcrWizRowModel6 row = listRows.get(rowIndex);
        switch (columnIndex) {
            case 0:
                String valueStr = (String) value;
                row.setName(valueStr);
                break;
            case 1:
                // The value must be a Date, as returned by the page 6 date editor, or the cast
                // throws.
                Date date = (Date) value;
                row.setDate(date);
                break;
            default:
                throw new RuntimeException("Columna desconocida: " + columnIndex);
        }
    }

    public List<AcrWizRowModel6> getListRows() {
        return listRows;
    }

    /**
     * Return the information saved for a row and column
     *
     * @param row the index of the position row
     * @param col the column index
     * @return the content of a cell row and column
     */
    @Override
    public Object getValueAt(int row, int col) {
        AcrWizRowModel6 auxRow = listRows.get(row);
        switch (col) {
            //Estandar;Plazo
            case 0:
                return auxRow.getName();
            case 1:
                /* the deadline of the standard */
                return auxRow.getDate();
            default:
                throw new RuntimeException("Columna desconocida: " + col);
        }
    }

    /**
     * @param rowIndex not used
     * @param columnIndex not used
     * @return true if the editable cell is otherwise false
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every column, including the name, follows the single isEditable flag.
        return isEditable;
    }

    /**
     * Returns the class of the values held in a column
     *
     * @param col the column number for which requires the class
     * @return the class correspondiente
     */
    public Class getColumnClass(int col) {
        // Unlike page 5, any column outside 0 and 1 throws instead of falling back to String.
        switch (col) {
            case 0:
                return String.class;
            case 1:
                return Date.class;
            default:
                throw new RuntimeException("Columna desconocida: " + col);
        }
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = ctx.createElement(this.getDescriptorName());
        element.setAttribute("isEditable", this.isEditable);
        element.addReferencesGroup("listRows",
                AcrWizRowModel6.class.getSimpleName(),
                this.listRows, ctx);

        return element;
    }

    @Override
    public String getDescriptorName() {
        return "AcrWizModelPage6";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // Defaults to editable when the attribute is missing, and the rows always go into a new
        // list.
        this.isEditable = e.getAttributeAsBoolean("isEditable", true);
        this.listRows = new ArrayList<AcrWizRowModel6>();
        e.getReferencesGroup("listRows", listRows, ctx);
    }
}
