/*
 * Base for editable columns whose renderer and editor both come from a shared RmesTableRegister
 * under one key, so several columns can use the same components. The column reports itself
 * editable for every row and every event. Reading and writing the value are left to subclasses.
 */
package cl.cgs.rmes.utilities.components.rmestable.column;

import cl.cgs.rmes.utilities.comparator.DefaultComparator;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableRegister;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;

import java.util.Comparator;
import java.util.EventObject;

import javax.swing.JTable;

public abstract class RmesTableColumnEditable<A> implements RmesTableColumn<A> {

    private String name;
    private RmesTableRegister register;
    private String registerKey;

    public RmesTableColumnEditable(String name, RmesTableRegister register, String registerKey) {
        this.name = name;
        this.register = register;
        this.registerKey = registerKey;
    }

    public String getName() {
        return name;
    }

    @Override
    public RmesCellRenderer loadRenderer(A row, JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
        // The register is queried on every render call instead of caching the renderer in the
        // column.
        return register.getRegRender().get(registerKey);
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public RmesCellEditor loadEditor(A row, JTable table, Object value, boolean isSelected, int rowIndex, int columnIndex) {
        // The same key as the renderer is used, so a column's display and editing components are
        // paired by one register entry.
        return register.getRegEditor().get(registerKey);
    }

    @Override
    public boolean isEditableOnEvent(EventObject e, RmesTableModelEditable model, int row, int col) {
        // Any event starts editing, mouse or keyboard, without checking the click count or the
        // target cell.
        return true;
    }

    @Override
    public Comparator getComparator() {
        return DefaultComparator.getInstance();
    }

    @Override
    public String getToolTip() {
        return null;
    }
}
