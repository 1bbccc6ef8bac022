/*
 * Extends the cell manager contract with a getter for an IImageCellFormatter, used for cells
 * rendered as images.
 */
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.formatter.IImageCellFormatter;

public interface IImageCellManager extends ICellManager {

    public IImageCellFormatter getFormatter();
}
