package cl.cgs.rce.gui.layers;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

/**
 * Formato de la tabla de indicadores de un equipo: el nombre del indicador como texto y sus
 * valores con dos decimales.
 */
public class RceIndicatorsTableLayer extends ATableLayer {

    private final DoubleCellManager valueManager = new DoubleCellManager(2, false);

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // The row is ignored. Column 0 uses the inherited cellManager, and every other column
        // shares one two-decimal manager.
        return columnIndex == 0 ? cellManager : valueManager;
    }
}
