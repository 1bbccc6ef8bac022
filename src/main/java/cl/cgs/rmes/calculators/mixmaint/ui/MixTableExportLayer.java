package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * Cell managers for the exported table, chosen by column index from the indicator selection the
 * table's columns were built from.
 */
public class MixTableExportLayer extends ATableLayer {

    private StringCellManager stringRenderer = new StringCellManager();
    private DoubleCellManager doubleRenderer = new DoubleCellManager(2, false);
    private DoubleCellManager doubleRendererPercentual = new DoubleCellManager(3, true);
    private final MixInputData mid;

    public MixTableExportLayer(MixInputData mid) {
        this.mid = mid;
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // As in MixHoursTableModel: availability, the selected values, Total when more than one is
        // selected, then the selected percentages.
        int count = mid.getSelectedIndicators().getIndicatorSelectedCount();
        if(columnIndex == 0) {
            return stringRenderer;
        } else if(columnIndex == 1 || columnIndex >= 2 + count + (count > 1 ? 1 : 0)) {
            return doubleRendererPercentual;
        } else {
            return  doubleRenderer;
        }
    }
}
