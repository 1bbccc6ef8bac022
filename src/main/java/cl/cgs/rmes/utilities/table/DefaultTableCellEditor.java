package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Contenedor de celdas es delegado a un editor contenido en un objeto editor de celdas de
 * IDE.  Los editores se obtienen del administrador de cada celda.
 */
public class DefaultTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    protected ITableLayer   layer;
    protected int           clickCount;
    private   TableCellEditor editor;

    public DefaultTableCellEditor(ITableLayer layer) {
        this(layer, 2);
    }

    public DefaultTableCellEditor(ITableLayer layer, int clickCount) {
        Utilities.throwsRunEx(layer == null,"'layer' no debe ser nulo");
        // A clickCount of zero or less is rejected at construction.
        Utilities.throwsRunEx(clickCount <= 0,"'clickCount' debe ser mayor que cero");
        this.layer = layer;
        this.clickCount = clickCount;
    }

    /* ----------------------------------------------------------------------------- */
    /* ---------------------- EVENTOS DE TableCellEditor --------------------------- */
    /* ----------------------------------------------------------------------------- */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        ICellManager manager = layer.getCellManagerAt(row, column);
        // The editor is remembered so getCellEditorValue reads from the same delegate that was
        // shown.
        editor = manager.getTableCellEditor();
        Component c = editor. getTableCellEditorComponent(table, value, isSelected, row, column);
        // Se deja el fondo en blanco siempre para poder determinar los colores correctos
        c.setBackground(Color.WHITE);
        return c;
    }

    /**
     * Valid only after getTableCellEditorComponent; before that, editor is null.
     */
    public Object getCellEditorValue() {
        return editor.getCellEditorValue();
    }

    public boolean isCellEditable(EventObject anEvent) {
        // Los eventos de mouse requieren la cantidad de clicks configurada; el resto
        // siempre inicia la edición.
        if(anEvent instanceof MouseEvent) {
            // With the default of 2, a single click only selects the cell and a double click
            // starts editing.
            return ((MouseEvent) anEvent).getClickCount() >= clickCount;
        }
            return true;

    }

}
