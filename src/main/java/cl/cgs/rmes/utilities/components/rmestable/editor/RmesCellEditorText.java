/*
 * Text field cell editor that turns values into text and back through an IConverter, an
 * ObjectConverter by default. edit formats the cell value into one reused JTextField, applies
 * background and alignment, and selects all the text so typing replaces it. getValue parses the
 * field and returns null when parsing fails.
 */
package cl.cgs.rmes.utilities.components.rmestable.editor;

import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.converter.ObjectConverter;

import java.awt.Color;
import java.awt.Component;
import java.text.ParseException;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public final class RmesCellEditorText implements RmesCellEditor {

    private static final Logger logger = Logger.getLogger(RmesCellEditorText.class);

    private IConverter converter;
    private JTextField text;
    private Color bgColor;
    private Integer align;

    public RmesCellEditorText() {
        this(new ObjectConverter());
    }

    public RmesCellEditorText(IConverter converter) {
        this.converter = converter;
        bgColor = null;
        align = null;
        text = new JTextField();
    }

    /**
     * Replaces the converter used by both edit and getValue, and returns this for chaining.
     */
    public RmesCellEditorText converter(IConverter converter) {
        this.converter = converter;
        return this;
    }

    @Override
    public RmesCellEditorText set(String property, Object value) {
        // align accepts a SwingConstants integer or right, center or left. An unknown string is
        // only logged and leaves the alignment unchanged, and a null or any other type sets LEFT.
        if (property.equals("align")) {
            if (value instanceof Integer) {
                align = (Integer) value;
            } else if(value instanceof String){
                String strValue = (String) value;
                if (strValue.equals("right")) {
                    align = SwingConstants.RIGHT;
                } else if (strValue.equals("center")) {
                    align = SwingConstants.CENTER;
                } else if (strValue.equals("left")) {
                    align = SwingConstants.LEFT;
                } else {
                    logger.debug(String.format("valor %s no soportado para propiedad %s", strValue, property));
                }
            } else{
                align = SwingConstants.LEFT;
            }
        } else if (property.equals("bgColor")) {
            bgColor = (Color) value;
        } else {
            logger.debug(String.format("propiedad %s no soportada", property));
        }
        return this;
    }

    @Override
    public RmesCellEditorText edit(JTable table, Object value, boolean isSelected) {
        // Unset background and alignment fall back to white and LEFT.
        text.setBackground((bgColor != null) ? bgColor : Color.WHITE);
        text.setHorizontalAlignment((align != null) ? align : SwingConstants.LEFT);
        text.setText(converter.format(value));
        text.selectAll();
        return this;
    }

    @Override
    public Component getComponent() {
        return text;
    }

    @Override
    public Object getValue() {
        try {
            return converter.parse(text.getText());

        } catch (ParseException ex) {
            return null;
        }
    }
}
