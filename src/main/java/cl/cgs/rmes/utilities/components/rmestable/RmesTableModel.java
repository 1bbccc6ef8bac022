package cl.cgs.rmes.utilities.components.rmestable;

import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditorRegister;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererRegister;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table model that is also the renderer and editor of its cells (see {@link RmesTableUtils}): each
 * cell asks the subclass for an {@link RmesCellRenderer} (and an {@link RmesCellEditor}), usually
 * taken from the model's registers by key. Read-only unless a subclass says otherwise.
 */
public abstract class RmesTableModel extends AbstractTableModel implements TableCellRenderer, TableCellEditor {

    private final RmesCellRendererRegister regRender = new RmesCellRendererRegister();
    private final RmesCellEditorRegister regEditor = new RmesCellEditorRegister();
    /** Used when a cell has no renderer of its own */
    private final DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
    /** Editor of the cell being edited */
    private transient RmesCellEditor currentEditor;

    public RmesTableModel() {
    }

    public RmesCellRendererRegister getRegRender() {
        return regRender;
    }

    public RmesCellEditorRegister getRegEditor() {
        return regEditor;
    }

    /**
     * Widths of the columns, or null for the default configuration
     */
    public int[] getColumnWidths() {
        // null by default.
        return null;
    }

    /**
     * The renderer of a cell; null uses a plain label
     */
    public abstract RmesCellRenderer loadRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column);

    /**
     * The editor of a cell; null means the cell cannot be edited
     */
    public RmesCellEditor loadEditor(JTable table, Object value, boolean isSelected, int row, int column) {
        return null;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // JTable checks this before editing, so loadEditor is never reached unless a subclass
        // overrides it.
        return false;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    // ////////////////////////////////////////////
    // TableCellRenderer
    // ////////////////////////////////////////////

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        RmesCellRenderer renderer = loadRenderer(table, value, isSelected, hasFocus, row, column);
        if (renderer == null) {
            // With no renderer, a single shared default renderer shows the value as a plain label.
            return defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        // render gets no row or column, so loadRenderer must choose the renderer by them.
        return renderer.render(table, value, isSelected, hasFocus).getComponent();
    }

    // ////////////////////////////////////////////
    // TableCellEditor
    // ////////////////////////////////////////////

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Kept so that getCellEditorValue reads from the editor of the cell being edited.
        currentEditor = loadEditor(table, value, isSelected, row, column);
        if (currentEditor == null) {
            return null;
        }
        return currentEditor.edit(table, value, isSelected).getComponent();
    }

    @Override
    public Object getCellEditorValue() {
        // null when no editor was loaded.
        return currentEditor != null ? currentEditor.getValue() : null;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        // Any event may start editing. Which cells can be edited is decided by isCellEditable(row,
        // column).
        return true;
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }

    @Override
    public boolean stopCellEditing() {
        // Always accepts the edit. The table then reads getCellEditorValue and passes it to
        // setValueAt.
        fireEditingStopped();
        return true;
    }

    @Override
    public void cancelCellEditing() {
        fireEditingCanceled();
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        // Editor listeners share listenerList with the table model listeners; they are told apart
        // by class.
        listenerList.add(CellEditorListener.class, l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        listenerList.remove(CellEditorListener.class, l);
    }

    private void fireEditingStopped() {
        ChangeEvent event = new ChangeEvent(this);
        // getListeners returns an array, so a listener removing itself during the loop does not
        // disturb it.
        for (CellEditorListener l : listenerList.getListeners(CellEditorListener.class)) {
            l.editingStopped(event);
        }
    }

    private void fireEditingCanceled() {
        ChangeEvent event = new ChangeEvent(this);
        for (CellEditorListener l : listenerList.getListeners(CellEditorListener.class)) {
            l.editingCanceled(event);
        }
    }
}
