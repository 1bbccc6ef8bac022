/*
 * Presents one row of accumulated production figures as a Swing table model. The column count
 * follows the size of the wrapped list. Headers are localized, with the configured production unit
 * added to the first three columns and a percent sign to the availability and utilization columns.
 */
package cl.cgs.rap.gui.export;

import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Una fila con los acumulados de la tabla de producción: producción meta, real, diferencia al
 * plan, cumplimiento, disponibilidad y utilización.
 */
@SuppressWarnings("serial")
public class AcumModel extends AbstractTableModel {

    private final List<Double> values;
    private final String units;

    public AcumModel(List<Double> values) {
        this.values = values;
        // The unit is read from the general configuration only once, so the headers keep that unit
        // for the life of the model.
        this.units = "[" + Configuration.getInstance().getConfigurationGeneral().getProductionUnit() + "]";
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount() {
        // Every list element becomes one column, so a list with more than six values yields extra
        // columns with empty headers.
        return values.size();
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return Utilities.getString("Produccion_meta") + units;
            case 1:
                return Utilities.getString("Produccion_real") + units;
            case 2:
                return Utilities.getString("Diferencia_al_plan") + units;
            case 3:
                return Utilities.getString("%_de_cumplimiento");
            case 4:
                return Utilities.getString("Disponibilidad") + " [%]";
            case 5:
                return Utilities.getString("Utilizacion") + " [%]";
            // Indexes past 5 have no header and fall back to an empty name.
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return Double.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The row index is ignored because there is only one row, and the column index reads the
        // list element at that position.
        return values.get(columnIndex);
    }
}
