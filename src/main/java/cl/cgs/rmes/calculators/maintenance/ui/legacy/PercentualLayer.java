/*
 * Gives column 0 of the utilization table a text manager and column 1 a double manager built with
 * the same arguments ActivityLayer uses for its fraction rows; any other column gets null.
 */
package cl.cgs.rmes.calculators.maintenance.ui.legacy;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class PercentualLayer extends ATableLayer{
    private StringCellManager strManater = new StringCellManager();
    private DoubleCellManager perManager = new DoubleCellManager(2,true, true);
    
    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        switch(columnIndex){
            case 0:
                return strManater;
            case 1:
                return perManager;
            default:
                return null;
        }
    }
}
