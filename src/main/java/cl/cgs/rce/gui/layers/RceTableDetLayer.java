package cl.cgs.rce.gui.layers;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

/**
 * Formato de la tabla de detenciones: la duración con dos decimales y el resto como texto.
 */
public class RceTableDetLayer extends ATableLayer {

    private final DoubleCellManager hoursManager = new DoubleCellManager(2, false);

    /**
     * Only column 1, the duration in hours, uses the two-decimal manager; every other column falls
     * back to the inherited cellManager.
     */
    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        return columnIndex == 1 ? hoursManager : cellManager;
    }
}
