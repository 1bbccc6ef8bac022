package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * Cell managers for the exported table, chosen purely by fixed column index rather than by the
 * current indicator selection.
 */
public class MixTableExportLayer extends ATableLayer {

    private StringCellManager stringRenderer = new StringCellManager();
    private DoubleCellManager doubleRenderer = new DoubleCellManager(2, false);
    private DoubleCellManager doubleRendererPercentual = new DoubleCellManager(3, true);


    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        if(columnIndex == 0) {
            return stringRenderer;
        } else if(columnIndex == 1 || columnIndex == 5 || columnIndex == 6) {
            return doubleRendererPercentual;
        } else {
            return  doubleRenderer;
        }
    }
}
