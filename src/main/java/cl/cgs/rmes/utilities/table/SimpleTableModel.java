/*
 * Abstract table model requiring subclasses to supply column names, with Object reported as every
 * column's class.
 */
package cl.cgs.rmes.utilities.table;

import javax.swing.table.AbstractTableModel;

public abstract class SimpleTableModel extends AbstractTableModel {

    public abstract String getColumnName(int column);
    
    public Class<?> getColumnClass(int column) {
        return Object.class;
    }
}
