/*
 * Gives column 0 the cellManager inherited from ATableLayer and every other column a
 * DoubleCellManager built with (5, false).
 */
package cl.cgs.rmes.ide.common.propertiesPanels;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

public class ParametersLayer extends ATableLayer {

    protected DoubleCellManager dblManager = new DoubleCellManager(5, false);

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        return (columnIndex == 0) ? cellManager : dblManager;
    }
    
}
