/*
 * Combo box cell editor. model and selected fill one reused JComboBox, and converter installs a
 * renderer that shows items through an IConverter. edit colours the box by selection state before
 * selecting the cell value. getValue returns whatever item is selected, whether or not it came
 * from the model.
 */
package cl.cgs.rmes.utilities.components.rmestable.editor;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

import org.apache.log4j.Logger;

public class RmesCellEditorCombo implements RmesCellEditor{

    private static final Logger logger = Logger.getLogger(RmesCellEditorCombo.class);
    
    private JComboBox combo;
    private Color bgColor;
    private Color bgSelectColor;
    private IConverter converter;

    public RmesCellEditorCombo() {
        bgColor = null;
        bgSelectColor = null;
        combo = new JComboBox();
        // Made opaque so the backgrounds chosen in edit are drawn.
        combo.setOpaque(true);
    }
    
    public RmesCellEditorCombo model(Object[] items) {
        combo.setModel(new DefaultComboBoxModel(items));
        return this;
    }
    
    public RmesCellEditorCombo selected(Object item) {
        combo.setSelectedItem(item);
        return this;
    }
    
    public RmesCellEditorCombo converter(IConverter conv) {
        converter = conv;
        // The renderer reads the converter field each time it paints, so a later converter call
        // replaces what is shown. A null converter throws when an item is painted.
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                label.setText(converter.format(value));
                return label;
            }
        });
        return this;
    }

    @Override
    public RmesCellEditor set(String property, Object value) {
        // Only bgColor and bgSelectColor are accepted. Other properties are logged and ignored,
        // and a value that is not a Color throws at the cast.
        if (property.equals("bgColor")) {
            bgColor = (Color) value;
        } else if(property.equals("bgSelectColor")){
            bgSelectColor = (Color) value;
        }else {
            logger.debug(String.format("propiedad %s no soportada", property));
        }
        return this;
    }

    @Override
    public RmesCellEditorCombo edit(JTable table, Object value, boolean isSelected) {
        // Selected cells use bgSelectColor and others use bgColor; each falls back to the table's
        // own selection or normal background when unset.
        if (isSelected) {
            combo.setBackground((bgSelectColor != null) ? bgSelectColor : table.getSelectionBackground());
        }else{
            combo.setBackground((bgColor != null) ? bgColor : table.getBackground());
        }

        // Selecting through the model sets a value that is not in the model as the selected item,
        // whatever the combo's editable state.
        combo.getModel().setSelectedItem(value);

        return this;
    }

    @Override
    public Component getComponent() {
        return combo;
    }

    @Override
    public Object getValue() {
        return combo.getSelectedItem();
    }
}
