package cl.cgs.histrmesdata.main.pareto;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

/**
 * Formato de las celdas del Pareto: el equipo como texto, horas con dos decimales, eventos sin
 * decimales y los porcentajes como porcentaje.
 */
public class ParetoLayer extends ATableLayer {

    private final DoubleCellManager hoursManager = new DoubleCellManager(2, false);
    private final DoubleCellManager countManager = new DoubleCellManager(0, false);
    private final DoubleCellManager percentManager = new DoubleCellManager(3, true);

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // rowIndex is not used. The format depends only on the column, and every row of a column
        // shares one manager instance.
        switch (columnIndex) {
            case ParetoModel.COLUMN_HORAS:
                return hoursManager;
            case ParetoModel.COLUMN_EVENTOS:
                return countManager;
            case ParetoModel.COLUMN_PORCENTAJE:
            // Both share columns use one manager, which is given the fractions set by
            // updatePercentages.
            case ParetoModel.COLUMN_ACUMULADO:
                return percentManager;
            default:
                // Any other column, the equipment name included, uses the cellManager inherited
                // from ATableLayer.
                return cellManager;
        }
    }
}
