/*
 * Restricts a single text field to a value from 0 to 100. Backspace, delete, enter and tab pass.
 * Digits, and a dot or comma rewritten to the configured separator, are kept only if allowDigit
 * approves the text they would produce; anything else is consumed. keyTyped stores the event
 * source in textField before allowDigit reads it, so the two share that field for each key.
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
public class ListenerTextFieldPercentage extends KeyAdapter {

    private boolean useDots = ".".charAt(0) == Configuration.getInstance().getDecimalSeparator();
    private JTextField textField;    
    
    @Override
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();        
        // Set on every key from the event source, before any allowDigit call reads it.
        this.textField = (JTextField)e.getSource();
        if (c == KeyEvent.VK_BACK_SPACE) {
            return;
        }        
        if ((c == KeyEvent.VK_DELETE) ) {
            return;
        }
        if((c == KeyEvent.VK_ENTER)){
            return;
        }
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
    
    /**
     * Splices c over the selection: "10" with the caret at the end plus '0' gives "100", which is
     * allowed, while one more '0' gives "1000" and is rejected; text that fails to parse is also
     * rejected.
     */
    private boolean allowDigit(char c){

        try {
            String text = this.textField.getText();            
            int start = this.textField.getSelectionStart();
            int end = this.textField.getSelectionEnd();
            text = text.substring(0, start) + String.valueOf(c) + text.substring(end);
            
            double value =  RmesNumberFormat.parse(2, text);
            return value >= 0 && value <= 100;
        } catch (ParseException ex) {    
            return false;
        }        
    }
}
