package cl.cgs.rmes.ide.cell.editor;

import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;

import java.awt.Color;
import java.awt.Component;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Editor de texto de una celda de datos: muestra el valor con el formato del formateador y al
 * terminar la edicion lo convierte de vuelta con {@link IDataCellFormatter#parse(String)}. Un texto
 * que no se puede convertir deja la edicion abierta con el borde en rojo.
 */
public class DataCellEditor extends DefaultCellEditor {

    protected IDataCellFormatter formatter;
    /**
     * Holds the cell's original value while editing, and the converted value only after a
     * successful stop, so convert can still see the original.
     */
    protected Object value;
    private final JTextField textField;
    private final Border normalBorder;
    private final Border errorBorder = BorderFactory.createLineBorder(Color.RED);

    public DataCellEditor(IDataCellFormatter formatter) {
        super(new JTextField());
        this.formatter = formatter;
        this.textField = (JTextField) getComponent();
        this.normalBorder = BorderFactory.createLineBorder(Color.BLACK);
        // Editing starts on a double click.
        setClickCountToStart(2);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        // Resets the border so a red border from a rejected edit does not carry over to the next
        // edit.
        textField.setBorder(normalBorder);
        textField.setHorizontalAlignment(formatter.getHorizontalAlignment());
        textField.setText(value == null ? "" : formatter.format(value));
        return textField;
    }

    @Override
    public boolean stopCellEditing() {
        try {
            value = convert(formatter.parse(textField.getText()));
        } catch (ParseException ex) {
            textField.setBorder(errorBorder);
            return false;
        } catch (RuntimeException ex) {
            textField.setBorder(errorBorder);
            return false;
        }
        return super.stopCellEditing();
    }

    /**
     * Ajusta el valor convertido al tipo que tenia la celda; por defecto lo deja igual.
     */
    protected Object convert(Object parsed) {
        return parsed;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
