package cl.cgs.rmes.ide.periods;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de la tabla de periodos de un grupo: una fila por periodo con su inicio y su termino. La
 * lista se guarda por referencia; una lista nula no muestra filas.
 */
public class PeriodsTableModel extends AbstractTableModel {

    private final String[] colNames = {Keys.Desde, Keys.Hasta};
    private List<IInterval> intervalList;

    public void setIntervalList(List<IInterval> intervalList) {
        this.intervalList = intervalList;
    }

    @Override
    public int getRowCount() {
        return (intervalList == null) ? 0 : intervalList.size();
    }

    @Override
    public int getColumnCount() {
        return colNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return colNames[column];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Both columns report Date, so JTable uses its Date renderer for the start and the end.
        return Date.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Column 0 is the start and any other index the end. This depends on getRowCount returning
        // 0 for a null list, so no row is ever asked for.
        IInterval intv = intervalList.get(rowIndex);
        return (columnIndex == 0) ? intv.getFromAsDate() : intv.getToAsDate();
    }
}
