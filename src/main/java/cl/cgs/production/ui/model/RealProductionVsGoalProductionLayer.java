package cl.cgs.production.ui.model;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * Layer para la tabla de produccion real vs produccion meta.
 * 
 * - Primera columna con StringCellManager
 * 
 */
public class RealProductionVsGoalProductionLayer extends ATableLayer {

    private StringCellManager strManager = new StringCellManager();
    private DoubleCellManager dblManager = new DoubleCellManager(2, false);
    private DoubleCellManager perManager = new DoubleCellManager(2, true, true);

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // Rows 0 and 1, production goal and real production, use two decimals; only row 2, the
        // ratio, is shown as a percentage.
        if (columnIndex == 0) // primera columna
        {
            return strManager;
        }

        if (rowIndex == 2) // ultima fila
        {
            return perManager;
        }

        return dblManager;
    }

}
