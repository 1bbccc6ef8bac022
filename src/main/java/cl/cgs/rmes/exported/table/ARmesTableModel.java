/*
 * Swing table model base that also acts as a table layer, giving every column the same
 * header-flagged cell manager; subclasses supply column names, editability and getCellManagerAt,
 * and may use the prepared non-header cellManager.
 */
package cl.cgs.rmes.exported.table;

import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

import javax.swing.table.AbstractTableModel;

abstract public class ARmesTableModel extends AbstractTableModel implements ITableLayer{
    
    protected StringCellManager headerformatter = new StringCellManager();
    /**
     * Created in the constructor with its formatter's header flag off, unlike headerformatter; it
     * is left for subclasses to return from getCellManagerAt.
     */
    protected StringCellManager cellManager;
    private String name;

    abstract public String getColumnName(int column);
    abstract public boolean isCellEditable(int rowIndex, int columnIndex);
    
    public ARmesTableModel() {
        super();
        headerformatter.getFormatter().setHeader(true);
        this.cellManager = new StringCellManager();
        this.cellManager.getFormatter().setHeader(false);
    }
    
    @Override    
    public ICellManager getHeaderManagerAt(int columnIndex)
    {
        return (headerformatter);
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
