/*
 * Table model that hands every cell to an RmesTableColumn. The column at the cell's index supplies
 * the value, editability, renderer and editor, and handles writes, given the row object and
 * indexes. Rows and columns are replaced through their setters. JTable calls getValueAt,
 * setValueAt and isCellEditable with model indexes, while renderer and editor lookups start from
 * view indexes and convert them to the model.
 */
package cl.cgs.rmes.utilities.components.rmestable.column;

import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JTable;

public class RmesTableModelColumn<A> extends RmesTableModelEditable {

    private List<RmesTableColumn<A>> columns;
    /**
     * Starts empty so getRowCount is 0 before setRows is called.
     */
    private List<A> rows = new ArrayList<>(0);

    public RmesTableModelColumn() {
        columns = new ArrayList<>();
    }

    public void setColumns(List<RmesTableColumn<A>> columns) {
        this.columns = columns;
    }

    public void setRows(List<A> rows) {
        this.rows = rows;
    }

    public List<A> getRows() {
        return rows;
    }

    @Override
    public int getColumnCount() {
        // A null column list, as after setColumns(null), is reported as zero columns.
        return columns != null ? columns.size() : 0;
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column).getName();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        A row = rows.get(rowIndex);
        RmesTableColumn column = columns.get(columnIndex);
        return column.getValue(row, rowIndex, columnIndex);
    }

    @Override
    public RmesCellRenderer loadRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowView, int columnIndex) {
        // The row is converted so a sorted view still finds the right object, but the column
        // receives the view row and view column, not the model ones.
        int rowModel = table.convertRowIndexToModel(rowView);
        A row = rows.get(rowModel);
        RmesTableColumn column = columns.get(table.convertColumnIndexToModel(columnIndex));
        return column.loadRenderer(row, table, value, isSelected, hasFocus, rowView, columnIndex);
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        A row = rows.get(rowIndex);
        RmesTableColumn column = columns.get(columnIndex);
        // The column receives this model along with the row object, so it can reach the model
        // while storing the value.
        column.setValue(this, row, value, rowIndex, columnIndex);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return columns.get(column).isEditable();
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        int cell[] = getCellSelected(e);
        int rowView = cell[0];
        int col = cell[1];
        // Only the lookup of the column object uses the model column; the column itself gets the
        // view row and view column taken from the event.
        return columns.get(((JTable) e.getSource()).convertColumnIndexToModel(col)).isEditableOnEvent(e, this, rowView, col);
    }

    @Override
    public RmesCellEditor loadEditor(JTable table, Object value, boolean isSelected, int rowView, int columnIndex) {
        // The same view-to-model conversion as in loadRenderer, so the editor is chosen for the
        // row object actually shown.
        int rowModel = table.convertRowIndexToModel(rowView);
        A row = rows.get(rowModel);
        RmesTableColumn column = columns.get(table.convertColumnIndexToModel(columnIndex));
        return column.loadEditor(row, table, value, isSelected, rowView, columnIndex);
    }

    public List<RmesTableColumn<A>> getColumns() {
        return columns;
    }
}
