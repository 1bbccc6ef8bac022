/*
 * Table model for the summary table: row i shows the message of Conflict.values()[i] and
 * counter[i]. The row count is the counter length, which ConflictPanel sizes to the number of
 * Conflict constants.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict;

import cl.cgs.rmes.utilities.Keys;

import javax.swing.table.AbstractTableModel;

public class ConflictResumeTableModel extends AbstractTableModel {

    private int[] counter;

    private String[] columnNames = {Keys.Conflicto, Keys.Cantidad};

    public ConflictResumeTableModel(int[] counter) {
        this.counter = counter;
    }

    public int getRowCount() {
        return counter.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        Conflict c = Conflict.values()[rowIndex];
        // Column 0 gives the conflict message and any other column gives the count, boxed as an
        // Integer.
        return columnIndex == 0 ? c.getConflictMsg() : new Integer(counter[rowIndex]);
    }

    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }
}
