package cl.cgs.rmes.calculators.datagrid;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DateCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * Formato de exportacion de la grilla de tuplas (DataGridLocalTableModel): fechas en las tres
 * primeras columnas, numeros con dos decimales en duracion, costo e impacto, y texto en el resto.
 */
public class DataGridExportLayer extends ATableLayer {

    private final StringCellManager strManager = new StringCellManager();
    private final DateCellManager dateManager = new DateCellManager();
    private final DoubleCellManager dblManager = new DoubleCellManager(2, false);

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // The format depends on the column only. Indices follow DataGridLocalTableModel, where 3,
        // 5 and 11 are duration, cost and impact, so reordering that model needs the same change
        // here.
        switch (columnIndex) {
            case 0:
            case 1:
            case 2:
                return dateManager;
            case 3:
            case 5:
            case 11:
                return dblManager;
            default:
                return strManager;
        }
    }
}
