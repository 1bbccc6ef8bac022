/*
 * Text field bound to a property: values are shown through the property's UI converter, and when
 * focus leaves, the text is parsed and checked against every rule before it is stored. Accepted
 * text becomes the new fallback, while unparseable or rejected text is replaced by the last
 * accepted text. Gaining focus selects all text so typing replaces it.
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

public class RmesTextField extends JTextField {

    private RmesValueInterface property;
    private List<Rule> rules;
    /**
     * Last text shown from or written to the property, restored after rejected input.
     */
    private String oldText;

    public RmesTextField(RmesValueInterface prop, int cols, int align) {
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
                    // Rules run in insertion order and the first rejection stops the loop. An
                    // exception from a rule, such as the numeric rules get on null, is not caught
                    // here. Example: with a ≥ 0 rule, typing -3 puts the previous text back.
                    for (Rule rule : rules) {
                        if (!rule.accept(value)) {
                            accept = false;
                            break;
                        }
                    }
                    if (accept) {
                        property.setValue(value);
                        oldText = getText();
                        return true;
                    } else {
                        // Returning true here lets focus leave; the bad input is undone rather
                        // than focus being held.
                        setText(oldText);
                        return true;
                    }
                } catch (ParseException e) {
                    setText(oldText);
                    return true;
                }
            }
        });
        // Shows the property's current value and makes it the fallback text.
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
