/*
 * Chooses the cell manager for each column of the invalid-characters warning table; the choice
 * depends only on the column, never on the row.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.warning;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.BooleanCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class WarningCharacterTableLayer extends ATableLayer {

	private StringCellManager strManager = new StringCellManager();
	private DoubleCellManager dblManager = new DoubleCellManager(3,false);
	private IntegerCellManager intManager;
	private final BooleanCellManager booleanManager;
	private final DoubleCellManager costManager = new DoubleCellManager(2,false);

	public WarningCharacterTableLayer() {
		super();
		intManager = new IntegerCellManager();
		booleanManager = new BooleanCellManager("Si", "No");
	}
	

	@Override
	public ICellManager getCellManagerAt(int	rowIndex,	int	columnIndex) {
		switch (columnIndex) {
			case	0:
				return strManager;
			case	1:
				return strManager;
			// Column 2 holds the duration, shown with three decimals, and column 4 holds the cost,
			// shown with two. Column 11 is the system detention, shown as Si or No. Every other
			// column, including any beyond 11, is plain text.
			case	2:
				return dblManager;
			case	3:
				return strManager;
			case	4:
				return costManager;
			case	11:
				return booleanManager;
			default:
				return	strManager;
		}
	}
}
