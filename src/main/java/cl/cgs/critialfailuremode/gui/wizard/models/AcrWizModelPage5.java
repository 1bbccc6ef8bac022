package cl.cgs.critialfailuremode.gui.wizard.models;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizActionContainer;
import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRow5Plazos;
import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowModel5;
import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 *
 * The AcrWizModelPage5 class contains the projects (action plans) that have the
 * causeRoot (faults) of the current causeRoot
 *
 *
 */
public class AcrWizModelPage5 extends AbstractTableModel implements ODBPersistent {

    /**
     * Column order here must match the case numbers in getValueAt, setValueAt, getColumnClass and
     * the page 5 editor. Column 0 is the root cause and column 7 the state, and neither can be
     * set.
     */
    private List<AcrWizRowModel5> listRows;
    private boolean isEditable = true;
    /**
     * Fixes the length of columnNames, so getColumnCount always returns 8.
     */
    private static final int sizeColumns = 8;

    /**
     * columnNames Constant array String with the set of columnNames
     */
    private String[] columnNames;

    /**
     * The table starts with one empty row, so the user does not have to add the first row.
     */
    public AcrWizModelPage5() {
        listRows = new ArrayList<AcrWizRowModel5>();
        setColumnNames();
        /* colocamos una fila por defecto para que el usuario no lo agregue */
        addRow(new AcrWizRowModel5("", "", ""));
    }

    /**
     * The given list is kept as is, not copied, so later changes made through this model reach the
     * caller's list. No default row is added here.
     */
    public AcrWizModelPage5(List<AcrWizRowModel5> listRows, boolean isEditable) {
        this.listRows = listRows;
        this.isEditable = isEditable;
        setColumnNames();
    }

    /**
     * addRow is the method to add a row to the table
     *
     * @param row to add to the table
     */
    public void addRow(AcrWizRowModel5 row) {
        listRows.add(row);
        this.fireTableDataChanged();
    }

    /**
     * removeRow is the method used to delete a row of the table
     *
     * @param row the position to delete of the description of the project,
     * <b>note:</b> if it is negative it is not deleted
     */
    public void removeRow(int row) {
        // A negative index, such as -1 from a table with no selection, does nothing. An index past
        // the end still throws.
        if (row >= 0) {
            listRows.remove(row);
            this.fireTableDataChanged();
        }
    }

    /**
     * This does nothing; rows are added only through addRow(AcrWizRowModel5).
     */
    public void addRow() {
    }

    private void setColumnNames() {
        columnNames = new String[sizeColumns];
        columnNames[0] = Keys.get("Causa_Raiz");
        columnNames[1] = Keys.get("Accion");
        columnNames[2] = Keys.get("Prioridad");
        columnNames[3] = Keys.get("Costo");
        columnNames[4] = Keys.get("Responsable");
        columnNames[5] = Keys.get("Etapas");
        columnNames[6] = Keys.get("Avance");
        columnNames[7] = Keys.get("Estado");
    }

    public AcrWizRowModel5 getRow(int row) {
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
     * Establishes the list to be used
     *
     * @param listRows the list of projects you want to
     */
    public void setListRows(List<AcrWizRowModel5> listRows) {
        // Swaps in the caller's list without copying it and fires a full refresh so the table
        // redraws.
        this.listRows = listRows;
        fireTableDataChanged();
    }

    public List<AcrWizRowModel5> getListRows() {
        return listRows;
    }

    /**
     * Established as the information to be held
     *
     * @param value Object must be converted into the kind of object to save
     * @param row the row to change the info
     * @param col the column to change the info
     */
    public void setValueAt(Object value, int row, int col) {
        // Columns 0 and 7 are not handled here and reach the default case, which throws.
        // isCellEditable keeps columns 0 and 7 from being edited.
        AcrWizRowModel5 auxRow = listRows.get(row);
        switch (col) {
            case 1:
                // The cast must match the class that getColumnClass gives for the column. A value
                // of another type throws ClassCastException.
                AcrWizActionContainer container = (AcrWizActionContainer) value;
                auxRow.setAccion(container);
                break;
            case 2:
                String priority = (String) value;
                auxRow.setPrioridad(priority);
                break;

            case 3:
                String valueStr = (String) value;
                auxRow.setCosto(valueStr);
                break;
            case 4:
                valueStr = (String) value;
                auxRow.setResponsable(valueStr);
                break;
            case 5:
                /*obtenemos los intervalos con la información del editor*/
                AcrWizRow5Plazos plazos = (AcrWizRow5Plazos) value;
                auxRow.setPlazo(plazos);
                break;
            case 6:
                valueStr = (String) value;
                auxRow.setAvance(valueStr);
                break;
            default:
                throw new RuntimeException("Columna desconocida: " + col);
        }
        // A full data-changed event is fired instead of a single-cell update, so every row is
        // redrawn after each edit.
        fireTableDataChanged();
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
        AcrWizRowModel5 auxRow = listRows.get(row);
        switch (col) {
            case 0:
                return auxRow.getCausaRaiz();
            case 1:
                return auxRow.getAccion();
            case 2:
                return auxRow.getPrioridad();
            case 3:
                return auxRow.getCosto();
            case 4:
                return auxRow.getResponsable();
            case 5:
                return auxRow.getPlazo();
            case 6:
                return auxRow.getAvance();
            case 7:
                return auxRow.getEstado();
            default:
                throw new RuntimeException("Columna desconocida: " + col);
        }
    }

    /**
     * @param rowIndex not used
     * @param columnIndex the column index, the first column is never editable
     * @return true if the editable cell is otherwise false
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        /*si es la primera columna nunca se edita*/
        if (columnIndex == 0 || columnIndex == 7) {
            return false;
        }
        // Every column other than 0 and 7 follows the single isEditable flag.
        return isEditable;
    }

    /**
     * Established as the class that used each column to return the information
     * that is there.
     *
     * @param col the column number for which requires the class
     * @return the class correspondiente
     */
    @Override
    public Class getColumnClass(int col) {
        /* el objeto en la columna uno es la acción de mejora*/
        if (col == 1) {
            return AcrWizActionContainer.class;
        }
        if (col == 5) {
            /* el objeto en la columna cinco es un conjunto de plazos*/
            return AcrWizRow5Plazos.class;
        }

        // Every column except 1 and 5 is treated as a String.
        return String.class;
    }

    /**
     * Stores the editable flag and the rows as a reference group named "listRows". restore reads
     * the same names back, so these names must stay the same.
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = ctx.createElement(this.getDescriptorName());
        element.setAttribute("isEditable", this.isEditable);
        element.addReferencesGroup("listRows",
                AcrWizRowModel5.class.getSimpleName(),
                this.listRows, ctx);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return "AcrWizModelPage5";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // Defaults to editable when the attribute is absent.
        this.isEditable = e.getAttributeAsBoolean("isEditable", true);
        // A new list replaces the old one before it is filled, so rows are never merged with the
        // previous contents. No table event is fired here.
        this.listRows = new ArrayList<AcrWizRowModel5>();
        e.getReferencesGroup("listRows", listRows, ctx);
    }
}
