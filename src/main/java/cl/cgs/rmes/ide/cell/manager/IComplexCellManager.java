/*
 * Narrows a cell manager to one whose formatter is an IComplexCellFormatter.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.formatter.IComplexCellFormatter;

public interface IComplexCellManager extends ICellManager {

    public IComplexCellFormatter getFormatter();
}
