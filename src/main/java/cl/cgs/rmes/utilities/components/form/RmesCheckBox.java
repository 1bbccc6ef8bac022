/*
 * Check box bound to a property. Each user click writes the new selected state to the property,
 * and setValue updates both the box and the property.
 */
package cl.cgs.rmes.utilities.components.form;

import cl.cgs.rmes.properties.commons.RmesValueInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class RmesCheckBox extends JCheckBox {

    private RmesValueInterface property;

    public RmesCheckBox(RmesValueInterface prop) {
        super();
        property = prop;
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                property.setValue(isSelected());
            }
        });
    }

    public void setValue(Object value) {
        // The value must be a non-null Boolean, or the cast and unboxing throw. setSelected fires
        // no action event, so the property is written explicitly on the next line.
        setSelected((Boolean) value);
        property.setValue((Boolean) value);
    }

}
