/*
 * Table cell editor that shows any cell value through toString in one reused text field and hands
 * back the typed text, always as a String.
 */
package cl.cgs.rmes.utilities.cellEditor;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Editor de texto simple: muestra el valor como texto y entrega el texto escrito.
 */
public class StringTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * The same field serves every edited cell, so each call overwrites the previous text.
     */
    private final JTextField textField;

    public StringTableCellEditor() {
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
        // A null cell shows as an empty field instead of the text "null".
        textField.setText(value != null ? value.toString() : "");
        return textField;
    }
}
