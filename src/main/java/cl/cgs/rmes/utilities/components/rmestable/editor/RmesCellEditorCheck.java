/*
 * Check box cell editor. set stores alignment, background and label text, and edit applies them to
 * one reused JCheckBox and loads the cell's Boolean. getValue returns the box's current checked
 * state. Because the same JCheckBox serves every edit, each edit call resets all of its visual
 * properties.
 */
package cl.cgs.rmes.utilities.components.rmestable.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public final class RmesCellEditorCheck implements RmesCellEditor {

    private static final Logger logger = Logger.getLogger(RmesCellEditorCheck.class);

    private JCheckBox check;
    private Color bgColor;
    private Integer align;
    private String text;

    public RmesCellEditorCheck() {
        bgColor = null;
        align = null;
        text = "";
        check = new JCheckBox();
    }

    @Override
    public RmesCellEditorCheck set(String property, Object value) {
        // align accepts a SwingConstants integer or the strings right, center and left. An unknown
        // string is only logged and keeps the previous alignment, while a null or any other type
        // resets it to LEFT.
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
            }else{
                align = SwingConstants.LEFT;
            }
        } else if (property.equals("bgColor")) {
            bgColor = (Color) value;

        } else if (property.equals("text")) {
            text = (String) value;

        } else {
            logger.debug(String.format("propiedad %s no soportada", property));
        }
        return this;
    }

    @Override
    public RmesCellEditorCheck edit(JTable table, Object value, boolean isSelected) {
        // Unset colour and alignment fall back to white and LEFT rather than the table's own
        // colours.
        check.setBackground((bgColor != null) ? bgColor : Color.WHITE);
        check.setHorizontalAlignment((align != null) ? align : SwingConstants.LEFT);
        // The value must be a Boolean; null or another type throws at this cast.
        check.setSelected((Boolean) value);
        check.setText(text);
        return this;
    }

    @Override
    public Component getComponent() {
        return check;
    }

    @Override
    public Object getValue() {
        return check.isSelected();
    }
}
