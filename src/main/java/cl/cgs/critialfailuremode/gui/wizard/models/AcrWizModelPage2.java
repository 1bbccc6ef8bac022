/*
 * Swing table model listing occurrences, one row per AcrWizardRowOccurrence, with a read-only
 * numbered label column and an editable description column. The row list comes from the caller or
 * from restore, and reads and writes go straight to those row objects. persist stores the editable
 * flag and the rows under fixed keys, and restore rebuilds both from them.
 */
package cl.cgs.critialfailuremode.gui.wizard.models;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizardRowOccurrence;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 *
 * Tabla descripcion de acontecimientos
 */
public class AcrWizModelPage2 extends AbstractTableModel implements ODBPersistent
{

    private String[] columnNames;
    private static final int SIZE_COLUMNS = 2;
    private List<AcrWizardRowOccurrence> listRows;
    private final static DateFormatRmes formatter = DateFormatRmes.getInstance();
    private boolean isEditable = true;

    public AcrWizModelPage2()
    {
        // Leaves listRows null, so getRowCount and getValueAt throw until restore supplies the
        // list.
        setColumnNames();
    }

    public AcrWizModelPage2(List<AcrWizardRowOccurrence> listRows)
    {
        this(listRows, true);
    }

    public AcrWizModelPage2(List<AcrWizardRowOccurrence> listRows, boolean isEditable)
    {
        // The caller's list is held by reference, so rows added or changed through it appear in
        // the table, and description edits land in the caller's objects.
        this.listRows = listRows;
        this.isEditable = isEditable;
        setColumnNames();
    }

    private void setColumnNames()
    {

        columnNames = new String[SIZE_COLUMNS];
        columnNames[0] = Keys.get("Acontecimiento");
        columnNames[1] = Keys.get("Descripcion");
    }

    public int getColumnWidth(int col)
    {
        return 100;
    }

    public Object getValueAt(int row, int col)
    {
        AcrWizardRowOccurrence rows = listRows.get(row);

        switch (col)
        {
            case 0:
                // The label joins the Keys text with the row's own number rather than its index; a
                // row whose number is 3 shows that text followed by " 3".
                return Keys.get("Acontecimiento") + " " + rows.getNumber();
            case 1:
                return rows.getDescription();
            default:
                return "";
        }
    }

    public int getColumnCount()
    {
        return SIZE_COLUMNS;
    }

    public int getRowCount()
    {
        return listRows.size();
    }

    @Override
    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    @Override
    public Class getColumnClass(int col)
    {
        return String.class;
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        AcrWizardRowOccurrence row = listRows.get(rowIndex);

        String valueStr;

        switch (columnIndex)
        {
            case 1:
                valueStr = (String) value;
                row.setDescription(valueStr);
                break;
            default:
                // Column 0 is derived and has no setter, so a direct write to it fails fast;
                // isCellEditable keeps the table from trying.
                throw new RuntimeException("Columna desconocida: " + columnIndex);
        }
    }

    public List<AcrWizardRowOccurrence> getListRows()
    {
        return listRows;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // A read-only model blocks every cell; otherwise only the description column, index 1,
        // accepts edits.
        if (!isEditable)
        {
            return false;
        }

        if (columnIndex > 0)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public ODBElement persist(ODBContext ctx) throws ODBException
    {
        ODBElement element = ctx.createElement(getDescriptorName());
        element.setAttribute("isEditable", isEditable);
        element.addReferencesGroup("listRows", "AcrWizardRowOccurrence", (List<ODBPersistent>) (Object) listRows, ctx);
        return element;
    }

    public String getDescriptorName()
    {
        return "AcrWizModelPage2";
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException
    {
        // When the attribute is absent the model comes back editable.
        isEditable = e.getAttributeAsBoolean("isEditable", true);
        // A new list is filled from the stored reference group, replacing any list given to a
        // constructor.
        listRows = new ArrayList<AcrWizardRowOccurrence>();
        e.getReferencesGroup("listRows", (List<ODBPersistent>) (Object) (listRows), ctx);
    }
}
