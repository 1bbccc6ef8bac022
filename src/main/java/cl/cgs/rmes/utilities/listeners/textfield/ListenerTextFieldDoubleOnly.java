/*
 * Filters keys typed into a numeric field: digits and backspace, delete, enter and tab pass, a dot
 * or comma is rewritten to the configured decimal separator, and every other character is
 * consumed.
 */
package cl.cgs.rmes.utilities.listeners.textfield;

import cl.cgs.rmes.properties.Configuration;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Este listener no deja ingresar valores que no sean (dobles) números o puntos.
 */
public class ListenerTextFieldDoubleOnly extends KeyAdapter {

    /**
     * True when the configured decimal separator is a dot; the boolean constructor overwrites it
     * after this initializer runs.
     */
    private boolean useDots = ".".charAt(0) == Configuration.getInstance().getDecimalSeparator();
    
    public ListenerTextFieldDoubleOnly (boolean useDots) {        
        this.useDots = useDots;
    }   
    
    public ListenerTextFieldDoubleOnly () {   
        System.out.println("usedots"+useDots);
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
        if((c == KeyEvent.VK_ENTER)) {
            return;
        }
        if ((c == KeyEvent.VK_TAB)) {
            return;
        }   
        
        if (Character.isDigit(c)) {
            return;
        } 
        // Either separator key becomes a comma here, so typing '.' when the separator is a comma
        // inserts ','.
        if(!useDots && (Character.toString(c).equals(".") || Character.toString(c).equals(","))){            
            e.setKeyChar(",".charAt(0));
        } else if(useDots && (Character.toString(c).equals(".") || Character.toString(c).equals(",") )){
            e.setKeyChar(".".charAt(0));
        } else {
            e.consume();
        }
    }
}
