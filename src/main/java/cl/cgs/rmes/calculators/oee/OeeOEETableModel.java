/*
 * Shows an OEE result as an eight-row table of concept, hours and share of total time, read from
 * an OeeResultData given through setValues. The rows follow the fixed rowNames order, and
 * getValueAt maps each row index to one getter in that same order.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.utilities.Keys;

import javax.swing.table.AbstractTableModel;

/**
 * Resultado del calculo OEE de un subsistema: el tiempo total y cada perdida (parada planificada,
 * disponibilidad, control de procesos, rendimiento, efectividad y calidad) en horas y como
 * fraccion del tiempo total.
 */
public class OeeOEETableModel extends AbstractTableModel {

    private final String[] columnNames = {Keys.get("Concepto"), Keys.get("Horas"), "%"};
    /**
     * This order must match the row switch in getValueAt.
     */
    private final String[] rowNames = {Keys.get("Tiempo_Total"), Keys.get("Perdida_PPP"), Keys.get("Perdida_Posible"),
        Keys.get("Perdida_Disponibilidad"), Keys.get("Perdida_Control_de_Procesos"), Keys.get("Perdida_Rendimiento"),
        Keys.get("Perdida_Efectividad"), Keys.get("Perdida_Calidad")};
    private final OeeSubsystemSettings settings;
    private OeeResultData values;

    public OeeOEETableModel(OeeSubsystemSettings settings) {
        this.settings = settings;
    }

    public void setValues(OeeResultData values) {
        // Stores the values without firing a table event.
        this.values = values;
    }

    @Override
    public int getRowCount() {
        // The table has zero rows until values are set, so getValueAt is never asked to read from
        // null values.
        return values != null ? rowNames.length : 0;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return rowNames[rowIndex];
        }
        double hours;
        switch (rowIndex) {
            case 0:
                hours = values.getTotalTime();
                break;
            case 1:
                hours = values.getPppLoss();
                break;
            case 2:
                hours = values.getPosibleLoss();
                break;
            case 3:
                hours = values.getDisponibleLoss();
                break;
            case 4:
                hours = values.getCpLoss();
                break;
            case 5:
                hours = values.getRendimientoLoss();
                break;
            case 6:
                hours = values.getEfectiveLoss();
                break;
            default:
                // Row 7, and any higher index, reads the quality loss.
                hours = values.getCalidadLoss();
                break;
        }
        if (columnIndex == 1) {
            return hours;
        }
        double total = values.getTotalTime();
        // Share of total time: 36 h lost out of 720 h gives 0.05, and a total of zero gives 0.0
        // instead of a division by zero.
        return total > 0 ? hours / total : 0.0;
    }
}
