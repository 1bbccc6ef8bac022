/*
 * Base for read-only columns that carry a name and a renderer, which starts as a label renderer
 * and can be swapped through setRenderer. Editing is off: both editability checks return false,
 * loadEditor returns null and setValue does nothing. Subclasses must supply the value getter and
 * the interface's renderer lookup.
 */
package cl.cgs.rmes.utilities.components.rmestable.column;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.comparator.DefaultComparator;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererLabel;

import java.util.Comparator;
import java.util.EventObject;

import javax.swing.JTable;

public abstract class RmesTableColumnBasic<A> implements RmesTableColumn<A> {

    private String name;
    private RmesCellRenderer renderer;

    public RmesTableColumnBasic(String name) {
        this.name = name;
        this.renderer = new RmesCellRendererLabel();
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The row parameter is typed Subsystem, so this overloads rather than implements the
     * interface's loadRenderer(A, ...), which a concrete subclass still has to define. All
     * arguments are ignored and the stored renderer is returned.
     */
    public RmesCellRenderer loadRenderer(Subsystem row, JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
        return renderer;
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
        // Sorting uses the shared default comparator instance.
        return DefaultComparator.getInstance();
    }

    @Override
    public String getToolTip() {
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RmesCellRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(RmesCellRenderer renderer) {
        this.renderer = renderer;
    }
}
