/*
 * Placeholder table with five localized headers and no rows, which lets a view show column titles
 * before any data exists. getValueAt always returns null.
 */
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.resources.Utilities;

import javax.swing.table.AbstractTableModel;

public class EmptyTableModel extends AbstractTableModel {

    private String[] columnNames;

    public EmptyTableModel(){
        setHeders();
    }

    private void setHeders(){
        // The header set differs from the dispersion table: there is no MTTR×N column, and a
        // selection column comes last.
        columnNames = new String[5];
        columnNames[0] = Utilities.getString("Subsistema");
        columnNames[1] = Utilities.getString("N");
        columnNames[2] = Utilities.getString("MTTR");
        columnNames[3] = Utilities.getString("Cuadrante");
        columnNames[4] = Utilities.getString("Seleccionar");
    }

    @Override
    public int getRowCount() {
        return 0;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }



}
