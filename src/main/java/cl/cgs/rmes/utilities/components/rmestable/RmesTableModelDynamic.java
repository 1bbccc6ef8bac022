/*
 * Table model whose columns are RmesTableCol descriptors over a list of row beans. Each cell read,
 * write, editability check, renderer and editor is delegated to the column at that index, applied
 * to the row at that index. The row and column lists are replaced wholesale through the setters.
 */
package cl.cgs.rmes.utilities.components.rmestable;

import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JTable;

public class RmesTableModelDynamic<A> extends RmesTableModelEditable {

    /**
     * These empty initial lists give a table with no rows or columns until setRows and setCols are
     * called.
     */
    private List<A> rows = new ArrayList();
    private List<RmesTableCol<A>> cols = new ArrayList();

    /**
     * The list is stored, not copied, so later changes to it show through the model.
     */
    public void setRows(List<A> rows) {
        this.rows = rows;
    }

    public void setCols(List<RmesTableCol<A>> cols) {
        this.cols = cols;
    }

    @Override
    public String getColumnName(int column) {
        return cols.get(column).getName();
    }

    @Override
    public int getColumnCount() {
        return cols.size();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(int row, int column) {
        // JTable calls this with model indexes, so no view conversion is done here.
        A rowObject = rows.get(row);
        return cols.get(column).getValue(rowObject);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        A rowObject = rows.get(row);
        return cols.get(column).isEditableOnRow(row,rowObject);
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        // The cell comes from the event position or the current selection, in view coordinates,
        // so the column is converted to the model; a column of -1 (no cell) makes cols.get throw.
        int[] cell = getCellSelected(e);
        return cols.get(((JTable) e.getSource()).convertColumnIndexToModel(cell[1])).isEditableOnEvent(e);
    }

    @Override
    public RmesCellRenderer loadRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Renderer is chosen per model column only; row and value are ignored.
        return cols.get(table.convertColumnIndexToModel(column)).getRenderer();
    }

    @Override
    public RmesCellEditor loadEditor(JTable table, Object value, boolean isSelected, int row, int column) {
        // The view column is converted to the model column so reordered columns still get their
        // own editor; the result is null if the column has no editor set.
        return cols.get(table.convertColumnIndexToModel(column)).getEditor();
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        // Row and column are model indexes; the write goes through the column's reflective setter.
        A rowObject = rows.get(row);
        cols.get(column).setValue(rowObject,value);
    }

}
