package cl.cgs.rmes.utilities.components.form;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.properties.commons.RmesStringProperty;

import javax.swing.JTextField;

import org.junit.Test;

/** A text field bound to a string setting, as the general settings form uses it. */
public class RmesTextFieldStringTest {

    /** Text that a rule rejects is not stored, and the old text comes back. */
    @Test
    public void rejectedTextRestoresTheOldText() {
        RmesStringProperty property = new RmesStringProperty("unit", "ton");
        RmesTextFieldString field = new RmesTextFieldString(property, 10, JTextField.LEFT);
        field.addRule(value -> !"".equals(value));
        field.setText("");
        field.getInputVerifier().verify(field);
        assertEquals("ton", property.getValue());
        assertEquals("ton", field.getText());
    }
}
