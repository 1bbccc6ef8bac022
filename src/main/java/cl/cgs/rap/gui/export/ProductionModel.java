/*
 * Adapts a TableProductionData to a Swing table model for the per-interval production table. Row
 * count, column count and cell values all come from that object, and this class only supplies the
 * localized headers. The configured production unit is added to the three production columns and a
 * percent sign to the availability, utilization and goal columns.
 */
package cl.cgs.rap.gui.export;

import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.table.AbstractTableModel;

/**
 * Tabla de producción por intervalo del PDF, con las columnas de la tabla de producción del
 * reporte.
 */
@SuppressWarnings("serial")
public class ProductionModel extends AbstractTableModel {

    private final TableProductionData data;
    private final String units;

    public ProductionModel(TableProductionData data) {
        this.data = data;
        // The unit is read once at construction and reused by every header call.
        this.units = "[" + Configuration.getInstance().getConfigurationGeneral().getProductionUnit() + "]";
    }

    @Override
    public int getRowCount() {
        return data.getRowCount();
    }

    @Override
    public int getColumnCount() {
        // The column count comes from the data object, so headers 7 and 8 are only shown when the
        // data reports nine columns.
        return data.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return Utilities.getString("Indicador");
            case 1:
                return Utilities.getString("Produccion_meta") + units;
            case 2:
                return Utilities.getString("Produccion_real") + units;
            case 3:
                return Utilities.getString("Diferencia_al_plan") + units;
            case 4:
                return Utilities.getString("%_de_cumplimiento");
            case 5:
                return Utilities.getString("Disponibilidad") + " [%]";
            case 6:
                return Utilities.getString("Utilizacion") + " [%]";
            case 7:
                return Utilities.getString("Metas_de_Disponibilidad") + " [%]";
            case 8:
                return Utilities.getString("Metas_de_Utilizacion") + " [%]";
            // Any column past 8 gets an empty header.
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Values pass through unchanged. A column index past 8 makes the data throw
        // IndexOutOfBoundsException.
        return data.getValueAt(rowIndex, columnIndex);
    }
}
