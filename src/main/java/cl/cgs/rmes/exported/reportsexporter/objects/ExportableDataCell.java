/*
 * A mutable cell that holds a value, the manager whose formatter turns it into text, a width
 * string, a colour and a no-wrap flag. It is filled through the constructor or setters and read
 * through the IExportableCell getters.
 */
package cl.cgs.rmes.exported.reportsexporter.objects;

import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;

import javax.swing.JTable;

public class ExportableDataCell implements IExportableCell {
    private Object value;
    private ICellManager manager;
    private String cellWidth;
    private Color color;
    /**
     * Wrapping stays allowed unless setNoWrap(true) is called. The colour and width stay null
     * until they are set.
     */
    private boolean noWrap = false;

    public ExportableDataCell(Object data, ICellManager manager) {
        this.value = data;
        this.manager = manager;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * The isSelected and hasFocus arguments are ignored: false is always passed for both, so the
     * renderer is asked for the colour of an unselected, unfocused cell.
     */
    public void setCellColor(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        this.color = TableUtilities.getCellColorFromCellRenderer(table, value, false, false, row, col);
    }

    @Override
    public Color getCellColor() {
        return color;
    }

    public ExportableDataCell() {
    }

    public void setValue(Object data) {
        this.value = data;
    }

    public void setManager(ICellManager manager) {
        this.manager = manager;
    }

    public void setCellWidth(String width) {
        this.cellWidth = width;
    }

    public void setNoWrap(boolean noWrap) {
        this.noWrap = noWrap;
    }

    @Override
    public ICellManager getManager() {
        return manager;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String getCellWidth() {
        return cellWidth;
    }

    @Override
    public boolean noWrap() {
        return noWrap;
    }
}
