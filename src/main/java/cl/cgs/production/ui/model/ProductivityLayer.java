/*
 * Picks the cell manager for each cell of the productivity table: the string manager for the label
 * column, and a DoubleCellManager chosen by row for all other columns.
 */
package cl.cgs.production.ui.model;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * Layer para la tabla del modelo dimensional de productividad.
 * 
 * - Primera columna con StringCellManager
 *
 */
public class ProductivityLayer extends ATableLayer {

	private StringCellManager strManager = new StringCellManager();
	private DoubleCellManager dblManager = new DoubleCellManager(2, false);
	private DoubleCellManager perManager = new DoubleCellManager(2, true, true);

	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0)
			return strManager;

		// Rows 0 and 1 hold the availability and usage percentages; row 2 and any later row use
		// dblManager.
		if (rowIndex < 2)
			return perManager;
		if (rowIndex == 2)
			return dblManager;

		return dblManager;
	}

}
