/*
 * Swing table model for a chain of "why" rows, each an AcrWizRowModel4 holding a why text and a
 * responsible person. Row 0 mirrors the direct cause set through setDirectCause and is not
 * editable in the table, and later rows are added and removed by the caller. getCausaRaiz picks
 * the deepest filled why beyond row 0, and validateData checks that every row has text. persist
 * and restore carry the direct cause, the flags and the rows through the ODB context.
 */
package cl.cgs.critialfailuremode.gui.wizard.models;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowModel4;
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
 * Tabla de los porques en busca de la causa raiz
 */
public class AcrWizModelPage4 extends AbstractTableModel implements ODBPersistent
{

    private List<AcrWizRowModel4> listRows;
    private String directCause = "";
    private boolean isEditable = true;
    private boolean include = true;
    private transient String[] columnNames;
    private final static int SIZE_COLUMNS = 3;
    /**
     * Only addRow enforces this limit; restore loads whatever rows were stored.
     */
    private static final int MAX_ROWS = 5;

    public AcrWizModelPage4()
    {
        // The no-argument form builds a read-only model with one blank row; restore then sets
        // isEditable from stored data, defaulting to true.
        this(false);
    }

    public AcrWizModelPage4(boolean isEditable)
    {
        this.isEditable = isEditable;
        listRows = new ArrayList<AcrWizRowModel4>();

        setColumnNames();
        initRows();
    }

    private void setColumnNames()
    {
        columnNames = new String[SIZE_COLUMNS];
        columnNames[0] = " ";
        columnNames[1] = Keys.get("¿Por_Que?_(Buscando_la_causa_raiz)");
        columnNames[2] = Keys.get("Responsable");
    }

    public void setDirectCause(String pq)
    {
        directCause = pq;
        // An empty list gets a row first, so the direct cause always has a row 0 to live in before
        // listeners are told the data changed.
        if (listRows.isEmpty())
        {
            listRows.add(new AcrWizRowModel4());
        }
        listRows.get(0).setWhy(directCause);
        fireTableDataChanged();
    }

    public boolean validateData()
    {
        for (AcrWizRowModel4 row : listRows)
        {
            // Any row whose why text is blank after trimming fails the check, including row 0
            // before a direct cause is set.
            if (row.getWhy().trim().isEmpty())
            {
                return false;
            }
        }
        return true;
    }

    public String getDirectCause()
    {
        return directCause;
    }

    public void addRow()
    {
        // At five rows the call adds nothing and fires no event.
        if (listRows.size() < MAX_ROWS)
        {
            AcrWizRowModel4 row = new AcrWizRowModel4();
            listRows.add(row);
            fireTableDataChanged();
        }
        // If the list was empty before this call, the new first row takes the direct cause so row
        // 0 keeps mirroring it.
        if (listRows.size() == 1)
        {
            listRows.get(0).setWhy(directCause);
        }
    }

    public void removeRow(int row)
    {
        // Negative indexes, such as -1, are ignored; an index past the end still throws.
        if (row >= 0)
        {
            listRows.remove(row);
            fireTableDataChanged();
        }
    }

    private void initRows()
    {
        // The loop runs once, so a new model starts with a single blank row.
        for (int i = 0; i <= 0; i++)
        {
            AcrWizRowModel4 row = new AcrWizRowModel4();
            listRows.add(row);
        }
        fireTableDataChanged();
    }

    public String getCausaRaiz()
    {
        // Scans from the last row down to row 1 and returns the first non-blank why; whys [direct,
        // "A", "B", ""] give "B". Row 0 is skipped, and when no later row has text the direct
        // cause is returned.
        for (int i = listRows.size() - 1; i >= 1; i--)
        {
            AcrWizRowModel4 row = listRows.get(i);
            if (!row.getWhy().trim().isEmpty())
            {
                return row.getWhy();
            }
        }
        return directCause;
    }

    public AcrWizRowModel4 getRow(int row)
    {
        return listRows.get(row);
    }

    public boolean isInclude()
    {
        return include;
    }

    public void setInclude(boolean include)
    {
        this.include = include;
    }

    public int getColumnCount()
    {
        // Derived from the header array, so it is three.
        return columnNames.length;
    }

    public int getRowCount()
    {
        return listRows.size();
    }

    public String getColumnName(int col)
    {
        return columnNames[col];
    }

    public void setValueAt(Object value, int row, int col)
    {
        String valueStr;
        AcrWizRowModel4 auxRow = listRows.get(row);

        switch (col)
        {
            case 1:
                valueStr = (String) value;
                auxRow.setWhy(valueStr);
                break;
            case 2:
                valueStr = (String) value;
                auxRow.setResponsable(valueStr);
                break;
            default:
                throw new RuntimeException("Columna desconocida: " + col);
        }
    }

    public Object getValueAt(int row, int col)
    {
        AcrWizRowModel4 auxRow = listRows.get(row);
        switch (col)
        {
            case 0:
                // Labels rows by position, so row index 2 shows "3º " followed by the Keys text,
                // and removing a row renumbers the rows after it.
                return (row + 1) + "º " + Keys.get("¿Por_que?");
            case 1:
                return auxRow.getWhy();
            case 2:
                return auxRow.getResponsable();
            default:
                throw new RuntimeException("Columna desconocida: " + col);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        if (isEditable)
        {
            // el primer porque es la causa directa y no se edita aqui
            if (rowIndex == 0 && columnIndex == 1)
            {
                return false;
            }

            // Column 0 is a computed label and is never editable.
            return (columnIndex == 1 || columnIndex == 2);
        }

        return false;
    }

    @Override
    public Class getColumnClass(int row)
    {
        return String.class;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException
    {
        ODBElement element = ctx.createElement(getDescriptorName());
        element.setAttribute("directCause", directCause);
        element.setAttribute("isEditable", isEditable);
        element.setAttribute("include", include);
        element.addReferencesGroup("listRows", "AcrWizRowModel4", (List<ODBPersistent>) (Object) listRows, ctx);
        return element;
    }

    @Override
    public String getDescriptorName()
    {
        return "AcrWizModelPage4";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException
    {
        // Missing attributes fall back to an empty direct cause and true flags.
        directCause = e.getAttribute("directCause", "");
        isEditable = e.getAttributeAsBoolean("isEditable", true);
        include = e.getAttributeAsBoolean("include", true);
        // The stored rows replace the list wholesale; columnNames is not persisted and keeps the
        // value set by the constructor.
        listRows = new ArrayList<AcrWizRowModel4>();
        e.getReferencesGroup("listRows", (List<ODBPersistent>) (Object) listRows, ctx);
    }

}
