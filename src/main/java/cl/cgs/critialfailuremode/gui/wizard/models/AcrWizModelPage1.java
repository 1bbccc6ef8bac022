/*
 * Swing table model for a fixed grid of six phenomenon rows, each pairing a question label in
 * column 0 with three editable text columns stored in AcrWizRowDetailPhenom objects. Construction
 * builds the six empty rows and the header texts. getValueAt and setValueAt map columns 1 to 3
 * onto each row's detail, observed-difference and how-much fields. The editable flag gates all
 * cell edits, and persist and restore write and rebuild the flag and the row list through the ODB
 * context, so a restored model's row count is whatever was stored.
 */
package cl.cgs.critialfailuremode.gui.wizard.models;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowDetailPhenom;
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
 * Tabla fenomenos relacionados con el problema
 */
public class AcrWizModelPage1 extends AbstractTableModel implements ODBPersistent
{

    private String[] columnNames;
    /**
     * Column count returned by getColumnCount and the size of the header array; it must stay in
     * step with the column cases in getValueAt and setValueAt.
     */
    int sizeCol = 4;
    private List<AcrWizRowDetailPhenom> listRows;
    /**
     * Number of rows created by initRows; it matches the six question labels in getValueAt and the
     * six details joined by getResume.
     */
    private final int rowCount = 6;
    private boolean isEditable = true;

    public AcrWizModelPage1()
    {
        this(true);
    }

    public AcrWizModelPage1(boolean isEditable)
    {
        this.isEditable = isEditable;
        initRows();
        setColumnNames();
    }

    private void initRows()
    {
        listRows = new ArrayList<AcrWizRowDetailPhenom>();
        // Fills exactly six blank rows, so every question label has a backing row from the start.
        for (int row = 0; row < rowCount; row++)
        {
            AcrWizRowDetailPhenom phenom = new AcrWizRowDetailPhenom();
            listRows.add(phenom);
        }
    }

    private void setColumnNames()
    {
        columnNames = new String[sizeCol];
        // The label column has an empty header because its cells carry the question text
        // themselves.
        columnNames[0] = "";
        columnNames[1] = Keys.get("Detalle_del_Fenomeno_del_problema");
        columnNames[2] = Keys.get("Diferencias_observadas");
        columnNames[3] = Keys.get("¿Cuanto?_(¿Con_que_frecuencia?)");
    }

    public List<AcrWizRowDetailPhenom> getListRows()
    {
        return listRows;

    }

    public void setListRows(List<AcrWizRowDetailPhenom> listRows)
    {
        this.listRows = listRows;
    }

    public int getColumnWidth(int col)
    {
        return 100;
    }

    public Object getValueAt(int rowIndex, int col)
    {
        // The row is fetched before the column check, so an out-of-range row index throws even
        // when only the label column is asked for.
        AcrWizRowDetailPhenom row = listRows.get(rowIndex);

        if (col == 0)
        {
            // Column 0 ignores the row object and returns a question label chosen by position;
            // rows past index 5 get an empty string.
            switch (rowIndex)
            {
                case 0:
                    return Keys.get("¿Que?");
                case 1:
                    return Keys.get("¿Cuando?");
                case 2:
                    return Keys.get("¿Donde?");
                case 3:
                    return Keys.get("¿Quien?");
                case 4:
                    return Keys.get("¿Cual?");
                case 5:
                    return Keys.get("¿Como?");
                default:
                    return "";
            }
        } else
        {
            switch (col)
            {
                case 1:
                    return row.getDetail();
                case 2:
                    return row.getObservedDiff();
                case 3:
                    return row.getHowMuch();
                default:
                    return "";
            }
        }
    }

    public String getResume()
    {
        // Joins the first six details in order with " - ", so details a to f give "a - b - c - d -
        // e - f"; it needs at least six rows, or get throws IndexOutOfBoundsException.
        return listRows.get(0).getDetail() + " - " + listRows.get(1).getDetail() + " - " + listRows.get(2).getDetail() + " - " + listRows.get(3).getDetail() + " - " + listRows.get(4).getDetail() + " - " + listRows.get(5).getDetail();
    }

    public int getColumnCount()
    {
        return sizeCol;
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
        AcrWizRowDetailPhenom row = listRows.get(rowIndex);
        String valueStr;

        switch (columnIndex)
        {
            case 1:
                valueStr = (String) value;
                row.setDetail(valueStr);
                break;
            case 2:
                valueStr = (String) value;
                row.setObservedDiff(valueStr);
                break;
            case 3:
                valueStr = (String) value;
                row.setHowMuch(valueStr);
                break;
            default:
                // Column 0 has no setter; isCellEditable keeps the table from reaching here for
                // it, so a direct call with column 0 fails fast.
                throw new RuntimeException("Columna desconocida: " + columnIndex);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Only columns 1 to 3 can be edited, and none at all when the model was built or restored
        // as read-only.
        return (isEditable && columnIndex > 0);
    }

    public ODBElement persist(ODBContext ctx) throws ODBException
    {
        ODBElement element = ctx.createElement(getDescriptorName());
        element.setAttribute("isEditable", isEditable);
        // The double cast lets the typed row list pass as a List of ODBPersistent; the rows are
        // stored as a reference group so restore can read them back under the same key.
        element.addReferencesGroup("listRows", "AcrWizRowDetailPhenom", (List<ODBPersistent>) (Object) listRows, ctx);
        return element;
    }

    public String getDescriptorName()
    {
        return "AcrWizModelPage1";
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException
    {
        // A missing attribute defaults to editable, matching the field's initial value.
        isEditable = e.getAttributeAsBoolean("isEditable", true);
        // A fresh list is filled by getReferencesGroup, replacing the six rows made by the
        // constructor, so getResume and the question labels depend on six rows having been stored.
        listRows = new ArrayList<AcrWizRowDetailPhenom>();
        e.getReferencesGroup("listRows", (List<ODBPersistent>) (Object) (listRows), ctx);
    }

    public boolean isIsEditable()
    {
        return isEditable;
    }

    public void setIsEditable(boolean isEditable)
    {
        this.isEditable = isEditable;
    }
}
