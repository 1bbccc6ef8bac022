/*
 * Filters keys like a numeric-only field, except that Enter moves focus to the next component and
 * is consumed; digits, backspace, delete and tab pass, a dot or comma becomes the configured
 * separator, and other characters are consumed.
 */
package cl.cgs.rmes.utilities.listeners.textfield;

import cl.cgs.rmes.properties.Configuration;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Este listener no deja ingresar valores que no sean (dobles) números o puntos.
 */
public class ListenerTextFieldDoubleOnlyFocusLostEnter extends KeyAdapter {

    /**
     * True when the configured decimal separator is a dot, unless the boolean constructor replaces
     * it.
     */
    private boolean useDots = ".".charAt(0) == Configuration.getInstance().getDecimalSeparator();
    
    public ListenerTextFieldDoubleOnlyFocusLostEnter (boolean useDots) {        
        this.useDots = useDots;
    }
    
    public ListenerTextFieldDoubleOnlyFocusLostEnter () {        
      
    }

    @Override
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();        
        if (c == KeyEvent.VK_BACK_SPACE) {
            return;
        }        
        if ((c == KeyEvent.VK_DELETE) ) {
            return;
        }
        // The event source must be a JTextField or the cast throws; consuming the Enter key stops
        // the field from also handling it after focus has moved.
        if((c == KeyEvent.VK_ENTER)){
           ((JTextField)e.getSource()).transferFocus();
           e.consume();   
           
        }else{
            if ((c == KeyEvent.VK_TAB)) {
                return;
            }   

            if (Character.isDigit(c)) {
                return;
            } 
            if(!useDots && (Character.toString(c).equals(".") || Character.toString(c).equals(","))){            
                e.setKeyChar(",".charAt(0));
            } else if(useDots && (Character.toString(c).equals(".") || Character.toString(c).equals(",") )){
                e.setKeyChar(".".charAt(0));
            } else {
                e.consume();
            }
        }
    }
}
