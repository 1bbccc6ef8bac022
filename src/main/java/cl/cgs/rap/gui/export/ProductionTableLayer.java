package cl.cgs.rap.gui.export;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * Formato de la tabla de producción por intervalo ({@link ProductionModel}): el nombre como texto,
 * las producciones con dos decimales y el resto como porcentaje.
 */
public class ProductionTableLayer extends ATableLayer {

    private final StringCellManager strManager = new StringCellManager();
    private final DoubleCellManager dblManager = new DoubleCellManager(2, false, 0);
    private final DoubleCellManager perManager = new DoubleCellManager(2, true, true);

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // Columns 0, 7 and 8 are text, and getIntervalProductionTable stores 7 and 8 as strings.
        // Columns 1 to 3 get two decimals. Every other index, including any past 8, is shown as a
        // percentage.
        switch (columnIndex) {
            case 0:
            case 7:
            case 8:
                return strManager;
            case 1:
            case 2:
            case 3:
                return dblManager;
            default:
                return perManager;
        }
    }
}
