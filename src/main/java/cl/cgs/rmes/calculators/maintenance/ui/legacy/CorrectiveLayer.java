/*
 * Assigns cell managers to the corrective maintenance table: column 0 gets text, column 1 gets
 * integer counts, and every other column, covering duration and MTTR, shares one double manager.
 */
package cl.cgs.rmes.calculators.maintenance.ui.legacy;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class CorrectiveLayer extends ATableLayer{
    private StringCellManager strManager = new StringCellManager();
    private DoubleCellManager dblManager = new DoubleCellManager(2,false);
    private IntegerCellManager intManager = new IntegerCellManager();
    
    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        switch(columnIndex){
            case 0:
                return strManager;
            case 1:
                return intManager;
            // Unlike the other layers, an unknown column falls back to the double manager instead
            // of null.
            default:
                return dblManager;
        }
    }
}
