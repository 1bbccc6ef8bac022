/*
 * Cell editor that uses one JDateChooser for cells holding either a Date or a Long of epoch
 * milliseconds. It returns the chosen Date object as the edited value. The same chooser is reused
 * for every cell this editor edits, so each call to getTableCellEditorComponent overwrites its
 * date.
 */
package cl.cgs.rmes.utilities.cellEditor;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

public class DateTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    static transient Logger logger = Logger.getLogger(DateTupleTableCellEditor.class.getName());

    private JDateChooser dateChooser;
    private String dateString;

    public DateTableCellEditor() {
        // Starts at the current time. The pattern shows day-month-year with a 24-hour time down to
        // seconds.
        dateChooser = new JDateChooser(new Date(), "dd-MM-yyyy, HH:mm:ss");
        // Height is held at 20 pixels, while width may stretch from 100 to 32000 pixels, with 200
        // preferred.
        dateChooser.setMaximumSize(new Dimension(32000, 20));
        dateChooser.setMinimumSize(new Dimension(100, 20));
        dateChooser.setPreferredSize(new Dimension(200, 20));
    }

    @Override
    public Object getCellEditorValue() {
        return dateChooser.getDate();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {

        Date date;
        if (value instanceof Date)
           date = ((Date) value);
        else if (value instanceof Long){
            Long dateAsLong = (Long)value;
            // The Long is read as milliseconds since the epoch.
            date = new Date(dateAsLong);
        }
        else{
            // Any other value, null included, is logged as an error and null is passed to the
            // chooser, which removes the previous cell's date from the reused component.
            date = null;
            logger.error("El elemento entregado"+value+" no puede ser formateado como fecha");
        }
        dateChooser.setDate(date);

        return dateChooser;
    }
}
