/*
 * Cell editor that loads a Tuple's start date from getFromAsDate into a reused JDateChooser. It
 * returns the chosen date as text formatted by DateFormatRmes, not as a Date, so the table model
 * must accept a string in that format.
 */
package cl.cgs.rmes.utilities.cellEditor;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

public class DateTupleTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    static transient Logger logger = Logger.getLogger(DateTupleTableCellEditor.class.getName());

    private JDateChooser dateChooser;
    private String dateString;

    public DateTupleTableCellEditor() {
        // Same chooser setup as DateTableCellEditor: starts at the current time, fixed 20-pixel
        // height and a flexible width.
        dateChooser = new JDateChooser(new java.util.Date(), "dd-MM-yyyy, HH:mm:ss");
        dateChooser.setMaximumSize(new Dimension(32000, 20));
        dateChooser.setMinimumSize(new Dimension(100, 20));
        dateChooser.setPreferredSize(new Dimension(200, 20));
    }

    @Override
    public Object getCellEditorValue() {
        // The formatting happens each time the value is read, so the string always matches the
        // chooser's current date.
        return DateFormatRmes.getInstance().format(dateChooser.getDate());
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {

        // For a null cell the chooser is left unchanged and still shows the date from the previous
        // edit, because the instance is shared across edits.
        if (value != null) {
            // A value that is not a Tuple throws ClassCastException.
            Tuple tuple = (Tuple) value;
            dateChooser.setDate(tuple.getFromAsDate());
        }

        return dateChooser;
    }
}
