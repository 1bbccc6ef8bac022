/*
 * Chooses a cell editor per column for a two-column table of a name and a date. It delegates to a
 * string editor for column 0 and a date editor for column 1. Each call to
 * getTableCellEditorComponent creates a fresh delegate, and getCellEditorValue reads the value
 * from the most recent one.
 */
package cl.cgs.critialfailuremode.gui.wizard.models.editors;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.cellEditor.DateTableCellEditor;
import cl.cgs.rmes.utilities.cellEditor.StringTableCellEditor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class AcrWizModelEditor6 extends AbstractCellEditor implements TableCellEditor {

    private static final PluginLogger log = PluginServices.getLogger(AcrWizModelEditor6.class);
    private TableCellEditor cellEditor;

    /**
     * cellEditor is null until getTableCellEditorComponent has run for column 0 or 1, so this must
     * follow such a call.
     */
    public Object getCellEditorValue() {
        return cellEditor.getCellEditorValue();
    }

    public AcrWizModelEditor6() {
        super();
    }

    public Component getTableCellEditorComponent(JTable table,
            Object value,
            boolean isSelected,
            int row,
            int column) {
        cellEditor = null;
        // Name;Date
        switch (column) {
            case 0:
                // Standard
                cellEditor = new StringTableCellEditor();
                break;
            case 1:
                // Date
                cellEditor = new DateTableCellEditor();
                break;
        }
        // Any column other than 0 or 1 leaves cellEditor null and gets no component.
        if (cellEditor != null) {
            return cellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
        } else {
            return null;
        }
    }

    /**
     * A mouse starts editing only on a double click (click count of 2 or more); keyboard and other
     * non-mouse events always start it.
     */
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            MouseEvent e = (MouseEvent) anEvent;
            return e.getClickCount() >= 2;
        }
        return true;
    }
}
