/*
 * Table cell editor that shows a Tuple's cost in one reused JTextField, formatted to two decimals
 * by RmesNumberFormat. getCellEditorValue returns the raw edited text, so turning it back into a
 * number is left to whoever receives the value.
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

public class CostTableCellEditor extends AbstractCellEditor implements TableCellEditor {
     private static transient Logger logger = Logger.getLogger(CostTableCellEditor.class);
    private JTextField textField;

    public CostTableCellEditor() {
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
            // The cell value must be a Tuple. The cast sits outside the try, so any other type
            // throws ClassCastException instead of falling back to "0".
            Tuple tuple = (Tuple) value;
            double cost = tuple.getCost();
            try {
                strValue = RmesNumberFormat.format(2, cost);
            } catch (Exception ex) {
                logger.warn("No se pudo parsear costo:" + value.toString());
                // If formatting fails, the text is logged and the field shows "0" instead of
                // staying blank.
                strValue="0";
            }
        }
        textField.setText(strValue);
        return textField;
    }
}
