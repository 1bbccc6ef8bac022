/*
 * Looks up cell managers by position, for header columns and for body cells.
 */
package cl.cgs.rmes.exported.table;

import cl.cgs.rmes.ide.cell.manager.ICellManager;

public interface ITableLayer {

    public ICellManager getHeaderManagerAt(int columnIndex);

    public ICellManager getCellManagerAt(int rowIndex, int columnIndex);
}
