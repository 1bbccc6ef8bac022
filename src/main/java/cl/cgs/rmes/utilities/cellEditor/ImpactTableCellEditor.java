/*
 * Cell editor that shows a Tuple's impact value in a JTextField formatted to two decimals by
 * RmesNumberFormat. getCellEditorValue returns the edited text unparsed.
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

public class ImpactTableCellEditor extends AbstractCellEditor implements TableCellEditor {
     private static final transient Logger LOGGER = Logger.getLogger(ImpactTableCellEditor.class);
    /**
     * Final, so the same text field serves every edit for the editor's whole lifetime.
     */
    private final JTextField textField;

    public ImpactTableCellEditor() {
        this.textField = new JTextField();
    }

    @Override
    public Object getCellEditorValue() {
        return textField.getText();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected,
            int row, int column) {
        // A null cell value leaves the field empty instead of showing "0".
        String strValue="";
        if (value != null) {
            // The cast sits outside the try, so a value that is not a Tuple throws
            // ClassCastException instead of reaching the fallback.
            Tuple tuple = (Tuple) value;
            double impact = tuple.getImpact();
            try {
                strValue = RmesNumberFormat.format(2, impact);
            } catch (Exception ex) {
                LOGGER.warn("No se pudo parsear costo:" + value.toString());
                // If formatting fails, the cell's toString is logged and the field shows "0".
                strValue="0";
            }
        }
        textField.setText(strValue);
        return textField;
    }
}
