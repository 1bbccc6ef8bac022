/*
 * Adapts a JDateChooser as a table cell editor. The cell value, either a Date or date text, loads
 * the chooser, and the value written back is the chosen date formatted with the chooser's own
 * pattern.
 */
package cl.cgs.rmesdata.transform.table.stops.editor;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edita una celda de fecha con un selector de fecha; el valor de la celda es el texto de la fecha
 * en el formato del selector.
 */
public class RMDDateCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JDateChooser dateChooser;

    public RMDDateCellEditor(JDateChooser dateChooser) {
        this.dateChooser = dateChooser;
    }

    /**
     * A new formatter is built on each call from the chooser's current pattern, so parsing and
     * formatting always use the same pattern.
     */
    private SimpleDateFormat getFormat() {
        return new SimpleDateFormat(dateChooser.getDateFormatString());
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Date date = null;
        if (value instanceof Date) {
            date = (Date) value;
        } else if (value != null) {
            try {
                date = getFormat().parse(value.toString());
            } catch (ParseException ex) {
                date = null;
            }
        }
        // Text that fails to parse, and an empty cell, open the chooser on the current date and
        // time.
        dateChooser.setDate(date != null ? date : new Date());
        return dateChooser;
    }

    @Override
    public Object getCellEditorValue() {
        Date date = dateChooser.getDate();
        // When no date is chosen, null is written back to the cell.
        return date == null ? null : getFormat().format(date);
    }
}
