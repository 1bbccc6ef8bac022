/*
 * Abstract table model that redeclares the core TableModel methods as abstract, including
 * isCellEditable and setValueAt, so every subclass must define editing; every column reports
 * Object as its class.
 */
package cl.cgs.rmes.utilities.table;

import javax.swing.table.AbstractTableModel;

public abstract class EditableTableModel extends AbstractTableModel {
    
    public abstract int     getRowCount();
    public abstract int     getColumnCount();
    public abstract String  getColumnName(int column);
    public abstract boolean isCellEditable(int rowIndex, int columnIndex);
    public abstract Object  getValueAt(int rowIndex, int columnIndex);
    public abstract void    setValueAt(Object value, int rowIndex, int columnIndex);
    
    public Class<?> getColumnClass(int column) {
        return Object.class;
    }
}
