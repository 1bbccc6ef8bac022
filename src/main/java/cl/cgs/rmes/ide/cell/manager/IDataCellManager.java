/*
 * Adds a getter for an IDataCellFormatter to the shared cell manager contract.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;

/**
 * Cells manager
 *
 */
public interface IDataCellManager extends ICellManager {

    public IDataCellFormatter getFormatter();
}
