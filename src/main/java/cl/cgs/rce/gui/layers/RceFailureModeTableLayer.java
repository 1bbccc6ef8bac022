package cl.cgs.rce.gui.layers;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

/**
 * Formato de la tabla de modos de falla: nombre y código como texto, horas con dos decimales y
 * cantidad sin decimales.
 */
public class RceFailureModeTableLayer extends ATableLayer {

    private final DoubleCellManager hoursManager = new DoubleCellManager(2, false);
    private final DoubleCellManager countManager = new DoubleCellManager(0, false);

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // The row is ignored. Column 1 holds hours with two decimals and column 2 a count with
        // none. Every other column uses the inherited cellManager.
        switch (columnIndex) {
            case 1:
                return hoursManager;
            case 2:
                return countManager;
            default:
                return cellManager;
        }
    }
}
