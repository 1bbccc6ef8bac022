/*
 * Table model for the summary tab: one row per warning kind, showing its message and the count
 * passed in from WarningPanel.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.warning;

import cl.cgs.rmes.utilities.Keys;

import javax.swing.table.AbstractTableModel;

public class WarningResumeTableModel extends AbstractTableModel{
    
    private int[] warningCounter;
    private String[] columnNames = { Keys.Conflicto, Keys.Cantidad };
    
    
    public WarningResumeTableModel(int[] warningCounter) {
        this.warningCounter = warningCounter;
    }

    public int getRowCount() {
        //Return the number of messages only
        return this.warningCounter.length;
    }

    
    public int getColumnCount() {
        // Two values
        return this.columnNames.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Row i pairs Warning.values()[i] with warningCounter[i]; the array's length sets the row
        // count, so Warning must have at least that many constants. Column 0 shows the message,
        // and any other column shows the count.
        Warning w = Warning.values()[rowIndex];
        return (columnIndex == 0)? w.getWarningMsg() : new Integer(this.warningCounter[rowIndex]);
    }
    
    public String getColumnName(int columIndex) {
        // Columnas definidas
        return this.columnNames[columIndex];
    }    
    
}
