/*
 * Swing table model with a fixed two-column, four-row grid describing a failure mode: column 0
 * holds labels, and column 1 holds the equipment function, the failure mode name, and the typology
 * code and description. Rows 0, 2 and 3 read and write the Subsystem when one is present and fall
 * back to an Integer-keyed help map otherwise. Row 1 is read-only and comes from the wizard
 * context. persist stores the subsystem and context as references together with the flag and the
 * help map, and restore reads all four back into a fresh map.
 */
package cl.cgs.critialfailuremode.gui.wizard.models;

import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class AcrWizModelPage3 extends AbstractTableModel implements ODBPersistent
{

    private String[] columnNames;
    /**
     * Size of the header array; getColumnCount returns the literal 2 on its own, so both must be
     * changed together.
     */
    private static final int sizeColumna = 2;
    private Subsystem ss;
    /**
     * Fallback store for rows 0, 2 and 3, used only while ss is null and keyed by row index.
     */
    private Map<Integer, String> mapRowsHelp;
    private boolean isEditable = true;
    private AcrWizardContext context;

    /**
     * No help map is created here, so with ss null, getValueAt and setValueAt on rows 0, 2 and 3
     * throw until the map exists. Restore creates it.
     */
    public AcrWizModelPage3()
    {
        setColumnNames();
    }

    public AcrWizModelPage3(Subsystem ss, AcrWizardContext context)
    {
        this(ss, true, context);
    }

    public AcrWizModelPage3(Subsystem ss, boolean isEditable, AcrWizardContext context)
    {
        this.ss = ss;
        this.isEditable = isEditable;
        this.context = context;

        mapRowsHelp = new HashMap<Integer, String>();

        // getRowCount is a constant 4, so keys 0 to 3 start as empty strings; key 1 is never read
        // or written afterwards because row 1 comes from the context.
        for (int i = 0; i < getRowCount(); i++)
        {
            mapRowsHelp.put(i, "");
        }
        setColumnNames();
    }

    private void setColumnNames()
    {
        columnNames = new String[sizeColumna];
        // Headers are literal texts, not looked up through Keys like the row labels.
        columnNames[0] = "Modo de Falla";
        columnNames[1] = "Función del Equipo";
    }

    public int getColumnWidth(int col)
    {
        return 100;
    }

    public Object getValueAt(int row, int col)
    {
        switch (col)
        {
            case 0:
                switch (row)
                {
                    case 0:
                        return Keys.get("Recuperar_la_funcion_del_equipo") + ":";

                    case 1:
                        return Keys.get("A_partir_del_arreglo_del_modo_de_falla") + ":";

                    case 2:
                        return Keys.get("Tipologia_de_equipo_-_codigo") + ":";

                    case 3:
                        return Keys.get("Tipologia_de_equipo_-_descripcion") + ":";

                    default:
                        return "";
                }
            case 1:
                switch (row)
                {
                    case 0:
                        // With a subsystem the value comes from it and the map is ignored; without
                        // one, the stored help text is shown.
                        return (ss != null) ? ss.getEquipFunction() : mapRowsHelp.get(row);
                    case 1:
                        // A null context gives a fixed placeholder; otherwise the context must
                        // return a failure mode, whose name is shown.
                        if (this.context == null)
                        {
                            return "Modo de Falla";
                        } else
                        {
                            return this.context.getFailureMode().getName();
                        }
                    case 2:
                        return (ss != null) ? ss.getTypologyCode() : mapRowsHelp.get(row);
                    case 3:
                        return (ss != null) ? ss.getTypologyDesc() : mapRowsHelp.get(row);
                    default:
                        return "";
                }
            default:
                return "";
        }
    }

    public int getColumnCount()
    {
        return 2;
    }

    public int getRowCount()
    {
        return 4;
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
        String valueStr;
        // Writes to column 0 are ignored without any message, while row 1 and any row past 3 only
        // log to standard output.
        if (columnIndex == 1)
        {
            valueStr = (String) value;
            switch (rowIndex)
            {
                case 0:
                    if (ss != null)
                    {
                        ss.setEquipFunction(valueStr);
                    } else
                    {
                        // Without a subsystem the edit is kept in the help map so getValueAt can
                        // show it again.
                        mapRowsHelp.put(rowIndex, valueStr);
                    }
                    break;
                case 2:
                    if (ss != null)
                    {
                        ss.setTypologyCode(valueStr);
                    } else
                    {
                        mapRowsHelp.put(rowIndex, valueStr);
                    }
                    break;
                case 3:
                    if (ss != null)
                    {
                        ss.setTypologyDesc(valueStr);
                    } else
                    {
                        mapRowsHelp.put(rowIndex, valueStr);
                    }
                    break;
                default:
                    System.out.println("fila incorrecta: " + rowIndex);
                    break;
            }
        } // else columna incorrecta
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // When editable, column 1 of rows 0, 2 and 3 accepts edits, and column 0 never does.
        if (isEditable)
        {
            // la fila del modo de falla es de solo lectura
            if (rowIndex == 1 && columnIndex == 1)
            {
                return false;
            } else
            {
                return columnIndex > 0;
            }
        } else
        {
            return false;
        }
    }

    /**
     * The subsystem and the context are stored as references, with isEditable and the help map,
     * so without a subsystem, edits made to rows 0, 2 and 3 survive persistence.
     */
    public ODBElement persist(ODBContext ctx) throws ODBException
    {
        ODBElement element = ctx.createElement(getDescriptorName());
        element.setReference("ss", ss, ctx);
        element.setReference("context", context, ctx);
        element.setAttribute("isEditable", isEditable);
        element.addMap("mapRowsHelp", mapRowsHelp, ctx);
        return element;
    }

    public String getDescriptorName()
    {
        return "AcrWizModelPage3";
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException
    {
        // References are restored before the map; whether ss is null afterwards decides whether
        // rows 0, 2 and 3 use the subsystem or the help map.
        ss = (Subsystem) e.getReference("ss", ctx, true);
        context = (AcrWizardContext) e.getReference("context", ctx, true);
        isEditable = e.getAttributeAsBoolean("isEditable", true);
        // A new map is created and filled by getMap with Integer keys and String values, so the
        // default constructor followed by restore leaves every row readable.
        mapRowsHelp = new HashMap<Integer, String>();
        e.getMap("mapRowsHelp", mapRowsHelp, Integer.class, String.class);
    }
}
