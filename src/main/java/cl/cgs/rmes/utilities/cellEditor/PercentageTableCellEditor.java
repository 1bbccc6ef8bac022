package cl.cgs.rmes.utilities.cellEditor;

import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Editor de un porcentaje (0 a 100). El valor de la celda puede venir formateado con
 * RmesNumberFormat ("40,0"); se muestra y se entrega en la forma simple de Java ("40.0"), que el
 * modelo lee con Double.valueOf.
 */
public class PercentageTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JTextField textField;

    public PercentageTableCellEditor() {
        this.textField = new JTextField();
    }

    @Override
    public Object getCellEditorValue() {
        // Trimming means leading or trailing spaces typed by the user never reach the model's
        // Double.valueOf.
        return textField.getText().trim();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected,
            int row, int column) {
        String strValue = "";
        if (value instanceof Number) {
            // Any Number is shown through its double value. For example, the Integer 40 is shown
            // as "40.0".
            strValue = String.valueOf(((Number) value).doubleValue());
        } else if (value != null) {
            try {
                // Formatted text is turned back into plain form. For example, "40,0" is shown as
                // "40.0".
                strValue = String.valueOf(RmesNumberFormat.parse(value.toString()));
            } catch (ParseException ex) {
                // Text that cannot be parsed is shown unchanged, so the user can correct it.
                strValue = value.toString();
            }
        }
        textField.setText(strValue);
        return textField;
    }
}
