/*
 * Keeps a group of percentage fields from summing above 100 as the user types. addJtextField
 * registers this one listener on each field and records it in textFields, so all registered fields
 * form one group. keyTyped lets control keys pass and moves focus on Enter. For a digit, or a dot
 * or comma rewritten to the configured separator, it asks allowDigit whether the field's resulting
 * value still fits beside the other fields. Any other character, and any key that would exceed the
 * total or not parse, is consumed.
 */
package cl.cgs.rmes.utilities.listeners.textfield;

import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTextField;

/**
 * Este listener no deja ingresar valores que no sean (dobles) números o puntos.
 */
public class ListenerTextFieldMultiplePercentageSum100 extends KeyAdapter {

    /**
     * True when the configured decimal separator is a dot, so both '.' and ',' are rewritten to
     * it.
     */
    private boolean useDots = ".".charAt(0) == Configuration.getInstance().getDecimalSeparator();
    
    /**
     * Group membership: only the keys are read, each one a field added through addJtextField.
     */
    private Map<JTextField, String> textFields = new HashMap<>();
        
    public void addJtextField(JTextField field) {
        field.addKeyListener(this);
        textFields.put(field, "");
    }
    
    @Override
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();        
        
        JTextField textField = (JTextField)e.getSource();
        String selectedText = textField.getSelectedText();
        
        // When text is selected, the new key replaces it; allowDigit checks the key that way.
                        
        if (c == KeyEvent.VK_BACK_SPACE) {
            return;
        }        
        if ((c == KeyEvent.VK_DELETE) ) {
            return;
        }
        if((c == KeyEvent.VK_ENTER)){
           ((JTextField)e.getSource()).transferFocus();
           e.consume();   
           
        }else{
            if ((c == KeyEvent.VK_TAB)) {
                return;
            }   

            if (Character.isDigit(c)) {
                if(allowDigit(c, textField)){                    
                    return;
                }else{
                    e.consume();
                    return;
                }
            } 
            if(!useDots && (Character.toString(c).equals(".") || Character.toString(c).equals(","))) {            
                e.setKeyChar(",".charAt(0));
                if (allowDigit(c, textField)) {
                    return;
                }
                else {                    
                    e.consume();
                }
            } else if(useDots && (Character.toString(c).equals(".") || Character.toString(c).equals(",") )) {
                e.setKeyChar(".".charAt(0));
                if (allowDigit(c, textField)) {
                    return;
                }
                else {                    
                    e.consume();
                }
            } else {
                e.consume();
            }
        }
    }
    
    /**
     * Builds the text the field would hold once c replaces the selection, parses it, and sums the
     * other non-empty fields; with others at 30 and 45, accValue is 75, so the new value may be at
     * most 25.
     */
    private boolean allowDigit(char c, JTextField textField) {
        
        try {
            String text = textField.getText();            
            text = text.substring(0, textField.getSelectionStart()) + String.valueOf(c)
                    + text.substring(textField.getSelectionEnd());
                            
            // Checks the text as it would be after this key, which replaces the selection at the
            // caret.
            double value = RmesNumberFormat.parse(2, text);
            
            double accValue = 0.0;            
            
            for (JTextField field : textFields.keySet()) {
                if (!field.equals(textField) && !field.getText().isEmpty()) {
                    // Any other non-empty field whose text does not parse makes the
                    // ParseException branch reject the key.
                    accValue = accValue + RmesNumberFormat.parse(2, field.getText());  
                    // Stops as soon as the running sum of the others reaches 100 or goes negative,
                    // so this field then accepts no digit or separator.
                    if (accValue < 0 || accValue >= 100) {
                        return false;
                    }
                }
            }            
            
            return value <= (100.0-accValue);
            
        } catch (ParseException ex) {
            return false;    
        }        
    }
}
