/*
 * Chooses a cell manager for each table cell. Column 0 gets strManager; in other columns, rows 0
 * to 2 get dblManager and rows 3 and above get perManager.
 */
package cl.cgs.production.ui.model;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class ProductionLayer extends ATableLayer {
	
	private StringCellManager strManager = new StringCellManager();
	private DoubleCellManager dblManager = new DoubleCellManager(2, false, 4);
	private DoubleCellManager perManager = new DoubleCellManager(2, true, true);

	public ProductionLayer() {
		super();
	}

	@Override
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		
		if (columnIndex == 0) {
			return strManager;
		}
		
		// For example, row 4, column 2 gets perManager, and row 1, column 2 gets dblManager.
		if (rowIndex >= 3) {
			return perManager;
		} else {
			return dblManager;
		}
	}

}
