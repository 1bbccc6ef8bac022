/*
 * Cell editor that shows a Tuple's duration in hours in one reused JTextField, formatted by
 * RmesNumberFormat. It returns the edited text without parsing it.
 */
package cl.cgs.rmes.utilities.cellEditor;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

public class DurationTableCellEditor extends AbstractCellEditor implements TableCellEditor {
     private static transient Logger logger = Logger.getLogger(DurationTableCellEditor.class);
    private JTextField textField;

    public DurationTableCellEditor() {
        textField = new JTextField();
    }

    public Object getCellEditorValue() {
        return textField.getText();
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected,
            int row, int column) {
        // A null cell value leaves the field empty.
        String strValue="";
        if (value != null) {
            // The cast sits outside the try, so a value that is not a Tuple throws
            // ClassCastException instead of showing "0".
            Tuple tuple = (Tuple) value;
            double durInHours = tuple.getDurInHours();
            try {
                // Four decimals keep sub-minute precision: 0.0001 hours is 0.36 seconds, and 1.5
                // hours shows as 1.5000 with a point or comma depending on the formatter.
                strValue = RmesNumberFormat.format(4, durInHours);
            } catch (Exception ex) {
                logger.warn("No se pudo parsear duracion :" + value.toString());
                // If formatting fails, the cell's toString is logged and the field shows "0".
                strValue="0";
            }
        }
        textField.setText(strValue);
        return textField;
    }
}
