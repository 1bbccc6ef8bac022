/*
 * Table model that shows one row per indicator. The first column holds the indicator name and
 * cannot be edited. The other four columns are boolean flags read from and written to the first
 * EngineIndicatorUsage of that indicator. Reads and writes both go through checkUsage first, which
 * adds an all-true usage to any indicator that has none, so even displaying a row can change the
 * indicator objects. The list is kept as given, so edits land directly in the caller's indicators.
 */
package cl.cgs.rmes.storage.model;

import cl.cgs.engine.transportadores.EngineIndicatorType;
import cl.cgs.engine.transportadores.EngineIndicatorUsage;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Responsable de proveer el modelo para la tabla que registra los elementos
 * principales de un indicador en una máquina.
 */
public class RMSIndicatorUsageSettingsTableModel extends AbstractTableModel
{
    /**
     * May be null, in which case getRowCount reports zero rows and no cell is ever requested.
     */
    private List<EngineIndicatorType> indicators;
    /**
     * Value given to every flag of a usage that checkUsage creates, and returned by the flag
     * helpers when an indicator has no usage.
     */
    private final boolean defUse = true;
    // indices de las columnas de la tabla
    private static final int COLUMN_INDEX_NOMBRE = 0;
    /**
     * Flag columns follow the name column in the order Calculated, Root (plant), Configuration,
     * Equipment, matching the headers in getColumnName.
     */
    private static final int COLUMN_INDEX_CALCULADO = 1;
    private static final int COLUMN_INDEX_ROOT = 2;
    private static final int COLUMN_INDEX_CONFIGURATION = 3;
    private static final int COLUMN_INDEX_EQUIPMENT = 4;
    /**
     * Must stay equal to the number of column index constants above, since JTable asks only for
     * columns below this count.
     */
    private static final int COLUMN_COUNT = 5;

    public RMSIndicatorUsageSettingsTableModel(List<EngineIndicatorType> indicators)
    {
        this.indicators = indicators;
    }

    /**
     * Replaces the backing list without firing any table event.
     */
    public void setIndicatorsList(List<EngineIndicatorType> indicators)
    {
        this.indicators = indicators;
    }

    @Override
    public int getRowCount()
    {
        if (indicators != null)
            return indicators.size();
        return 0;
    }

    @Override
    public int getColumnCount()
    {
        return COLUMN_COUNT;
    }

    @Override
    public String getColumnName(int col)
    {
        // Any index outside 0 to 4 gets the header "--".
        switch (col)
        {
            case COLUMN_INDEX_NOMBRE:
                return Utilities.getString("Indicadores");
            case COLUMN_INDEX_CALCULADO:
                return Utilities.getString("Calculado");
            case COLUMN_INDEX_ROOT:
                return Utilities.getString("Planta");
            case COLUMN_INDEX_CONFIGURATION:
                return Utilities.getString("Configuracion");
            case COLUMN_INDEX_EQUIPMENT:
                return Utilities.getString("Equipment");
            default:
                return "--";
        }
    }

    @Override
    public boolean isCellEditable(int row, int col)
    {
        // Only the name column is read-only, so every flag column can be toggled.
        if (col == COLUMN_INDEX_NOMBRE)
            return false;
        return true;
    }

    @Override
    public Class<?> getColumnClass(int col)
    {
        // Declaring Boolean makes JTable render and edit the four flag columns as checkboxes.
        if (col == COLUMN_INDEX_NOMBRE)
            return String.class;
        return Boolean.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Runs before the switch, so for example reading a row whose indicator has no usages adds
        // one with all flags true, and each flag column then shows true.
        checkUsage(rowIndex);
        Object returnValue;
        switch (columnIndex)
        {
            case COLUMN_INDEX_NOMBRE:
                returnValue = indicators.get(rowIndex).getName();
                break;
            case COLUMN_INDEX_CALCULADO:
                returnValue = getCalculated(rowIndex);
                break;
            case COLUMN_INDEX_CONFIGURATION:
                returnValue = getConfiguration(rowIndex);
                break;
            case COLUMN_INDEX_EQUIPMENT:
                returnValue = getEquipment(rowIndex);
                break;
            case COLUMN_INDEX_ROOT:
                returnValue = getRootNode(rowIndex);
                break;
            default:
                return null;
        }
        return returnValue;
    }

    @Override
    public void setValueAt(Object value, int row, int col)
    {
        // Unboxing requires a non-null Boolean, which the JTable checkbox editor supplies, and the
        // name column never arrives here because it is not editable.
        boolean bValue = (Boolean) value;

        // Guarantees usages().get(0) exists before any of the setters below run.
        checkUsage(row);

        switch (col)
        {
            case COLUMN_INDEX_CALCULADO:
                // Only the first usage is changed; any further usages in the list are left
                // untouched.
                indicators.get(row).getUsages().get(0).setCalculated(bValue);
                break;
            case COLUMN_INDEX_CONFIGURATION:
                indicators.get(row).getUsages().get(0).setConfiguration(bValue);
                break;
            case COLUMN_INDEX_EQUIPMENT:
                indicators.get(row).getUsages().get(0).setEquipment(bValue);
                break;
            case COLUMN_INDEX_ROOT:
                indicators.get(row).getUsages().get(0).setRootNode(bValue);
                break;
        }
        // Notifies listeners that the whole table may have changed, not just the edited cell.
        fireTableDataChanged();
    }

    /**
     * Lazily creates the single usage the table works on, linked to the indicator by its id, with
     * every flag set to defUse.
     */
    private void checkUsage(int row)
    {
        if (indicators.get(row).getUsages().isEmpty())
        {
            EngineIndicatorUsage engineIU = new EngineIndicatorUsage();
            engineIU.setIndicatorId(indicators.get(row).getId());
            engineIU.setCalculated(defUse);
            engineIU.setRootNode(defUse);
            engineIU.setConfiguration(defUse);
            engineIU.setEquipment(defUse);
            indicators.get(row).getUsages().add(engineIU);
        }
    }

    /**
     * The four helpers share one pattern: read one flag of the first usage, or return defUse when
     * the list is empty.
     */
    private boolean getCalculated(int row)
    {
        if (indicators.get(row).getUsages().size() > 0)
            return indicators.get(row).getUsages().get(0).isCalculated();

        return defUse;
    }

    private boolean getRootNode(int row)
    {
        if (indicators.get(row).getUsages().size() > 0)
            return indicators.get(row).getUsages().get(0).usedByRootNode();

        return defUse;
    }

    private boolean getConfiguration(int row)
    {
        if (indicators.get(row).getUsages().size() > 0)
            return indicators.get(row).getUsages().get(0).usedByConfiguration();

        return defUse;
    }

    private boolean getEquipment(int row)
    {
        if (indicators.get(row).getUsages().size() > 0)
            return indicators.get(row).getUsages().get(0).usedByEquipment();

        return defUse;
    }
}
