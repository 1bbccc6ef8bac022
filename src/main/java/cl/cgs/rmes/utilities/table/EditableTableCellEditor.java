/*
 * Base for cell editors whose subclasses build the editing component and read the value back from
 * it. getTableCellEditorComponent records the row, column and component of the edit, and
 * getCellEditorValue passes those same three to getValue. The value therefore always comes from
 * the most recent edit. A private listener stops or cancels this editor when notified, but only
 * while immediate is true.
 */
package cl.cgs.rmes.utilities.table;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * Implementación básica de un editor de celdas.  La forma de obtener el valor de la celda
 * se delega a los hijos.
 */
public abstract class EditableTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * Row, column and component of the current edit; each getTableCellEditorComponent call
     * overwrites them and getCellEditorValue reads them back.
     */
    private int                actualRow, actualColumn;
    private Component          actualComponent;
    private boolean            immediate = true;
    private final StopListener stopListener;
    
    public EditableTableCellEditor(){
        stopListener = new StopListener();
    }
    
    /* ----------------------------------------------------------------------------- */
    /* -------------------------- MÉTODOS ABSTRACTOS ------------------------------- */
    /* ----------------------------------------------------------------------------- */
    public abstract Component getComponent(JTable table, Object value, boolean selected, int row, int column);
    /**
     * Receives the component that getComponent returned for the same edit, together with that
     * cell's row and column.
     */
    public abstract Object    getValue(Component component, int row, int column);
    
    /* ----------------------------------------------------------------------------- */
    /* ---------------------- EVENTOS DE TableCellEditor --------------------------- */
    /* ----------------------------------------------------------------------------- */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        
        actualRow = row;
        actualColumn = column;
        actualComponent = getComponent(table, value, isSelected, row, column);
        
        return actualComponent;
    }

    public Object getCellEditorValue() {
        // Meaningful only after getTableCellEditorComponent has run; before that the component is
        // null and row and column are zero.
        return getValue(actualComponent, actualRow, actualColumn);
    }
    
    /* ----------------------------------------------------------------------------- */
    /* --------------------------- MUTADORES PROPIEDADES --------------------------- */
    /* ----------------------------------------------------------------------------- */
    public void setImmediate(boolean immediate) {
        // When false, the listener ignores both stop and cancel notifications.
        this.immediate = immediate;
    }
    
    /* ----------------------------------------------------------------------------- */
    /* ---------------------- CLASE PRIVADA PARA EL LISTENER ----------------------- */
    /* ----------------------------------------------------------------------------- */
    private class StopListener implements CellEditorListener {

        public void editingStopped(ChangeEvent e) {
            if(immediate) {
                stopCellEditing();
            }
        }

        public void editingCanceled(ChangeEvent e) {
            if(immediate) {
                cancelCellEditing();
            }
        }
    }
}
