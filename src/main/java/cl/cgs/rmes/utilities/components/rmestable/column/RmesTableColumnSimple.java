/*
 * Base for read-only columns whose renderer comes from a shared RmesTableRegister by key. The
 * name, register and key are protected so subclasses can read or change them. Editing is off
 * throughout: editability is false, no editor is returned and writes are dropped.
 */
package cl.cgs.rmes.utilities.components.rmestable.column;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.comparator.DefaultComparator;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableRegister;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;

import java.util.Comparator;
import java.util.EventObject;

import javax.swing.JTable;

public abstract class RmesTableColumnSimple<A> implements RmesTableColumn<A> {

    protected String name;
    protected RmesTableRegister register;
    protected String registerKey;

    public RmesTableColumnSimple(String name, RmesTableRegister register, String registerKey) {
        this.name = name;
        this.register = register;
        this.registerKey = registerKey;
    }

    public String getName() {
        return name;
    }

    /**
     * The row parameter is typed Subsystem, so this overloads rather than implements the
     * interface's loadRenderer(A, ...), which concrete subclasses must still define. The renderer
     * is fetched from the register on each call.
     */
    public RmesCellRenderer loadRenderer(Subsystem row, JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
        return register.getRegRender().get(registerKey);
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isEditableOnEvent(EventObject e, RmesTableModelEditable model, int row, int col) {
        return false;
    }

    @Override
    public RmesCellEditor loadEditor(A row, JTable table, Object value, boolean isSelected, int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public void setValue(RmesTableModelColumn<A> model, A row, Object value, int rowIndex, int colIndex) {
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
