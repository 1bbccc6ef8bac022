package cl.cgs.rap.gui.export;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

/**
 * Formato de la tabla de acumulados ({@link AcumModel}): producciones con dos decimales y
 * cumplimiento, disponibilidad y utilización como porcentaje.
 */
public class AcumTableLayer extends ATableLayer {

    private final DoubleCellManager dblManager = new DoubleCellManager(2, false, 0);
    private final DoubleCellManager perManager = new DoubleCellManager(2, true, true);

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // Columns 3 and up are the percentage columns of AcumModel; if its column order changes,
        // this threshold must change too.
        return columnIndex >= 3 ? perManager : dblManager;
    }
}
