/*
 * Restricts a text field to a value from 0 to 100, but Enter transfers focus to the next component
 * and is consumed. Backspace, delete and tab pass. Digits, and a dot or comma rewritten to the
 * configured separator, are accepted only when allowDigit approves the text they would produce;
 * every other character is consumed.
 */
package cl.cgs.rmes.utilities.listeners.textfield;

import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * Este listener no deja ingresar valores que no sean (dobles) números o puntos.
 */
public class ListenerTextFieldPercentageFocusLostEnter extends KeyAdapter {

    /**
     * True when the configured decimal separator is a dot; it decides which character both '.' and
     * ',' are rewritten to.
     */
    private boolean useDots = ".".charAt(0) == Configuration.getInstance().getDecimalSeparator();
    private JTextField textField;    
    
    @Override
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();        
        // Stored so allowDigit can read the current field; it has to be set before any allowDigit
        // call, and this line does so on every key.
        this.textField = (JTextField)e.getSource();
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
                if(allowDigit(c)){                    
                    return;
                }else{
                    e.consume();
                    return;
                }
            } 
            if(!useDots && (Character.toString(c).equals(".") || Character.toString(c).equals(","))){            
                e.setKeyChar(",".charAt(0));
                if(allowDigit(c)){                    
                    return;
                }else{                    
                    e.consume();
                }
            } else if(useDots && (Character.toString(c).equals(".") || Character.toString(c).equals(",") )){
                e.setKeyChar(".".charAt(0));
                if(allowDigit(c)){                    
                    return;
                }else{                    
                    e.consume();
                }
            } else {
                e.consume();
            }
        }            
    }
    
    /**
     * With "9" fully selected and '5' typed the text becomes "5" and passes; with "50" and the
     * caret after it, typing '1' gives "501" and is rejected; unparseable text returns false.
     */
    private boolean allowDigit(char c){

        try {
            String text = this.textField.getText();            
            text = text.substring(0, this.textField.getSelectionStart()) + String.valueOf(c)
                    + text.substring(this.textField.getSelectionEnd());
            
            double value =  RmesNumberFormat.parse(2, text);
            // The range is 0 to 100 inclusive, checked on the text as if the key replaced the
            // selection.
            return value >= 0 && value <= 100;
        } catch (ParseException ex) {    
            return false;
        }        
    }
}
