/*
 * Read-only table model over a list of chi-square intervals, with one row per interval and four
 * fixed columns for lower bound, upper bound, observed and expected values, each headed by a
 * localized name.
 */
package cl.cgs.rmes.ide.imported.info;

import cl.cgs.math.gof.ChiSquareInterval;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo para la tabla que visualiza 
 * la lista de intervalos.
 * 
 *
 */

public class CSITableModel extends AbstractTableModel {
    private List<ChiSquareInterval> intervals;
    
    public CSITableModel(List<ChiSquareInterval> intervals){
        this.intervals = intervals;
    };
    
    public int getRowCount() {
        // An empty list gives a table with no rows; a null list throws a NullPointerException
        // here.
        return this.intervals.size();
    };
    
    public int getColumnCount() {
        return 4;
    };
    
    public Object getValueAt(int rowIndex, int columnIndex) {
        ChiSquareInterval csi = this.intervals.get(rowIndex);
        switch (columnIndex){
            case 0:
                return csi.getLower();
            case 1:
                return csi.getUpper();
            case 2:
                return csi.getObserved();
            case 3:
                return csi.getExpected();
            default:
                // Not reached through JTable, which only asks for the four columns counted by
                // getColumnCount.
                return "";
        }
    };
    
    @Override
    public String getColumnName(int columnIndex) {
        switch(columnIndex){
        case 0:
            return Utilities.getString("Inferior");
        case 1:
            return Utilities.getString("Superior");
        case 2:
            return Utilities.getString("Observado");
        case 3:
            return Utilities.getString("Esperado");
        default:
            return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int colIndex){
        // Returning Object for every column makes JTable use the renderer registered for
        // Object.class on all cells.
        return Object.class;
    }
}
