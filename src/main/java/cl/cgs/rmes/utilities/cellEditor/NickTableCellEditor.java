package cl.cgs.rmes.utilities.cellEditor;

import cl.cgs.rmes.imported.Tuple;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Editor de texto del nick de una tupla. El valor de la celda es la tupla; el valor editado es el
 * texto escrito.
 */
public class NickTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * One text field is shared by every edit made through this editor.
     */
    private final JTextField textField;

    public NickTableCellEditor() {
        this.textField = new JTextField();
    }

    @Override
    public Object getCellEditorValue() {
        // The text is returned untrimmed, so surrounding spaces reach the model.
        return textField.getText();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected,
            int row, int column) {
        // A null cell and a null nick both show an empty field, so committing without typing
        // returns an empty string, never null.
        String strValue = "";
        if (value != null) {
            Tuple tuple = (Tuple) value;
            strValue = tuple.getNickTuple() != null ? tuple.getNickTuple() : "";
        }
        textField.setText(strValue);
        return textField;
    }
}
