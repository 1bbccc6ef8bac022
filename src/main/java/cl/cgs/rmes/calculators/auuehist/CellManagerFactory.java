/*
 * Gives a table column its value class and the cell manager for its cells.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.ide.cell.manager.ICellManager;

public interface CellManagerFactory {

    public Class<?> getColumnClass();

    public ICellManager getCellManager();

}
