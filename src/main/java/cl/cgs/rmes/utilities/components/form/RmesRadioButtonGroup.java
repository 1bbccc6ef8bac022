/*
 * Builds one mutually exclusive radio button per allowed value, labelled through the property's UI
 * converter, and keeps the group and the property in step. Clicking a button writes its value to
 * the property, while setValue only selects the matching button. The constructor ends by selecting
 * the property's current value.
 */
package cl.cgs.rmes.utilities.components.form;

import cl.cgs.rmes.properties.commons.RmesValueInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RmesRadioButtonGroup {

    private final JRadioButton[] radios;
    private final Map<Object, JRadioButton> valueToRadio;

    public RmesRadioButtonGroup(final RmesValueInterface property, Object[] values) {
        this.valueToRadio = new HashMap<>();
        ButtonGroup group = new ButtonGroup();
        int n = values.length;
        radios = new JRadioButton[n];
        for (int i = 0; i < n; i++) {
            final Object value = values[i];
            radios[i] = new JRadioButton(property.getConverterUi().format(value));
            radios[i].addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    property.setValue(value);
                }
            });
            // Lookup uses equals and hashCode. With duplicate values only the last button stays in
            // the map, though all of them join the group.
            valueToRadio.put(value, radios[i]);
            group.add(radios[i]);
        }
        // The property's current value must be one of the given values, or map.get returns null
        // and the call throws NullPointerException.
        setValue(property.getValue());
    }

    public int getCount() {
        return radios.length;
    }

    public JRadioButton get(int i) {
        return radios[i];
    }

    public final void setValue(Object selectedValue) {
        // setSelected fires no action event, so the property is not written back here.
        valueToRadio.get(selectedValue).setSelected(true);
    }

}
