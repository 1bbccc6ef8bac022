/*
 * Binds a text field to a property through the property's UI converter. On focus loss the typed
 * text is parsed and run through the rules in order. Accepted input is written to the property and
 * becomes the fallback text, while a parse failure or a rejection restores that fallback. setValue
 * formats a value into the field and resets the fallback, and focus gain selects all text.
 */
package cl.cgs.rmes.utilities.components.form;

import cl.cgs.rmes.properties.commons.RmesValueInterface;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Text field bound to a property that stores any text the converter can parse and the rules accept
 * when focus leaves.
 */
public class RmesTextFieldString extends JTextField {

    private RmesValueInterface property;
    private List<Rule> rules;
    /**
     * Text last accepted or set through setValue, shown again whenever new input fails.
     */
    private String oldText;

    public RmesTextFieldString(RmesValueInterface prop, int cols, int align) {
        super(cols);
        property = prop;
        rules = new LinkedList<>();
        setHorizontalAlignment(align);
        oldText = getText();
        setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                try {
                    Object value = property.getConverterUi().parse(getText());
                    boolean accept = true;
                    // The first failing rule ends the check. A rule that throws, rather than
                    // returning false, propagates out of verify.
                    for (Rule rule : rules) {
                        if (!rule.accept(value)) {
                            accept = false;
                            break;
                        }
                    }
                    if (accept) {
                        property.setValue(value);
                        oldText = getText();
                    } else {
                        // The property keeps its previous value; only the displayed text is
                        // reverted.
                        setText(oldText);
                    }
                } catch (ParseException e) {
                    setText(oldText);
                }
                // Every path returns true, so focus always moves on; invalid input is handled by
                // reverting it, not by keeping the user in the field.
                return true;
            }
        });
        // Run after the verifier is installed, so the initial text is already the property's
        // formatted value and the fallback.
        setValue(property.getValue());
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                selectAll();
            }
        });
    }

    public void setValue(Object value) {
        setText(property.getConverterUi().format(value));
        oldText = getText();
    }

    public void addRule(Rule rule) {
        rules.add(rule);
    }

}
