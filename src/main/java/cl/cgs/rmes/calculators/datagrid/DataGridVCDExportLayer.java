/*
 * Tells the export code how to format each cell: columns 1 and 2 use a date cell manager and every
 * other column a string one, no matter which row is asked for.
 */
package cl.cgs.rmes.calculators.datagrid;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DateCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

import javax.swing.table.TableCellRenderer;

public class DataGridVCDExportLayer extends ATableLayer{
    
    private final StringCellManager strManager = new StringCellManager();
    private final DateCellManager dateManager = new DateCellManager();
    private final int colCount;
    
    public DataGridVCDExportLayer(int colCount) {
        this.colCount = colCount;
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // The row index is ignored, and one instance of each manager is shared by all cells.
        if (columnIndex == 1 || columnIndex == 2) {
            return dateManager;
        }
        return strManager;
    }

    /**
     * Returns null for every cell.
     */
    public TableCellRenderer getCellRendererAt(int rowIndex, int columnIndex) {
        return null;
    }
    
}
