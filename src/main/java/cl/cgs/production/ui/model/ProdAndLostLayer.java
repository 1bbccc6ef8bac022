/*
 * Chooses a cell manager for each table cell. Column 0 always gets strManager; in other columns,
 * row 2 gets dblManager and every other row gets perManager.
 */
package cl.cgs.production.ui.model;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class ProdAndLostLayer extends ATableLayer {
	
	private StringCellManager strManager = new StringCellManager();
	private DoubleCellManager dblManager = new DoubleCellManager(2, false);
	private DoubleCellManager perManager = new DoubleCellManager(2, true, true);

	public ProdAndLostLayer() {
		super();
	}

	@Override
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		
		// Column 0 is checked first, so that column uses strManager in every row.
		if (columnIndex == 0) {
			return strManager;
		}
		
		if (rowIndex != 2) {
			return perManager;
		} else {
			return dblManager;
		}
	}

}
