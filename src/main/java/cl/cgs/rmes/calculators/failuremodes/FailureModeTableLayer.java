/*
 * Maps each column of the failure-mode table to the cell manager that handles its values: columns
 * 0 and 1 text, 2 integers, 3 doubles, 4 through 25 integers, and any other index doubles; the row
 * index is ignored.
 */
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class FailureModeTableLayer extends ATableLayer {

  private StringCellManager strManager = new StringCellManager();
  private DoubleCellManager dblManager = new DoubleCellManager(3, false);
  private IntegerCellManager intManager = new IntegerCellManager();

  @Override
  public ICellManager getCellManagerAt(final int rowIndex, final int columnIndex) {
    switch (columnIndex) {
      case 0:
        return strManager;
      case 1:
        return strManager;
      case 2:
        return intManager;
      case 3:
        return dblManager;
      default:
        // For example column 25 gets intManager and column 26 dblManager; negative indexes also
        // fall through to dblManager.
        if (columnIndex >= 4 && columnIndex <= 25) {
          return intManager;
        } else {
          return dblManager;
        }
    }
  }

}
