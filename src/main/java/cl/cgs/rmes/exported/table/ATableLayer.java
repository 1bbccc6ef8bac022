/*
 * Table layer base with no table model: every column gets the one header-flagged cell manager and
 * every cell gets the one non-header manager, so formatting is uniform unless a subclass overrides
 * these lookups.
 */
package cl.cgs.rmes.exported.table;

import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;

abstract public class ATableLayer implements ITableLayer {

    protected StringCellManager headerformatter = new StringCellManager();
    protected StringCellManager cellManager;
    /**
     * Not set by the constructor, so it stays null until a subclass assigns it.
     */
    protected DataCellRenderer renderer;

    public ATableLayer() {
        super();
        headerformatter.getFormatter().setHeader(true);
        this.cellManager = new StringCellManager();
        this.cellManager.getFormatter().setHeader(false);
    }

    @Override
    public ICellManager getHeaderManagerAt(int columnIndex) {
        return (headerformatter);
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        return (cellManager);
    }
}
