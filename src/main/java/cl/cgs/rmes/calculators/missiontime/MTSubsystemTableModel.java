/*
 * Presents one MTRow as a fixed 3x4 table: a label column, then date, horometer and reliability
 * for the start-up, run-time and next-stop times. Reads and writes go through the row's
 * MTParameters, keyed by MTTimeType (row) and MTFieldType (column minus one). A write stores the
 * value, recomputes the parameters with the output's distribution and refreshes the whole table.
 */
package cl.cgs.rmes.calculators.missiontime;

import javax.swing.table.AbstractTableModel;

public class MTSubsystemTableModel extends AbstractTableModel
        implements MTSubsystemTableConstants {
    //DATA

    private MTRow mtrow;

    public void setRow(MTRow row) {
        this.mtrow = row;
    }

    public MTRow getRow() {
        return mtrow;
    }

    @Override
    public int getRowCount() {
        return rowNames.length;
    }

    @Override
    public int getColumnCount() {
        return colNames.length;
    }

    @Override
    public String getColumnName(int colIndex) {
        return colNames[colIndex];
    }

    @Override
    public Class<?> getColumnClass(int colIndex) {
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Without an output there are no parameters, so nothing can be edited.
        if (mtrow == null || mtrow.getOutput() == null) {
            return false;
        }
        if (col == 0) {
            return false;
        }
        // The start-up row only allows its date to be edited; the other rows allow every data
        // column.
        if (row == 0) {
            return col == 1;
        }
        return true;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        //Primera columna
        if (columnIndex == 0) {
            return rowNames[rowIndex];
        }
        //Si no hay salida devolvemos null... pero no creo que llegue a este punto
        if (mtrow != null) {
            MTOutput output = mtrow.getOutput();
            if (output != null) {
                MTParameters parameters = output.getParameters();
                // The row index is used as the MTTimeType ordinal, so rowNames must keep the same
                // order.
                MTTimeType dateType = MTTimeType.values()[rowIndex];
                //Esto funciona porq' NO existe el string COL_PROPERTY
                MTFieldType parType = MTFieldType.values()[columnIndex - 1];
                return parameters.getValue(dateType, parType);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (mtrow == null) {
            return;
        }
        MTOutput output = mtrow.getOutput();
        if (output == null) {
            return;
        }
        //Valor invalido o sin cambios
        if (value == null) {
            return;
        }
        MTParameters parameters = output.getParameters();
        MTTimeType dateType = MTTimeType.values()[rowIndex];
        MTFieldType parType = MTFieldType.values()[columnIndex - 1];
        parameters.setValue(dateType, parType, value);
        // Must follow setValue, because recomputing uses the value just stored.
        parameters.update(dateType, parType, output.getDistribution());
        //Indicamos que se modificaron los datos
        fireTableCellUpdated(rowIndex, columnIndex);
        // The recomputation can change other cells, so the whole table is refreshed, not just the
        // edited cell.
        fireTableDataChanged();
    }
}
