package cl.cgs.rmes.utilities.listeners.textfield;

import cl.cgs.rmes.properties.Configuration;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Este listener de fuerza a que se use lo definido como separador decimal en la configuracion.
 */
public class ListenerTextFieldDecimalSeparator extends KeyAdapter {
    
    private final boolean useDots;
    
    public ListenerTextFieldDecimalSeparator() {        
        char ds = Configuration.getInstance().getDecimalSeparator();
        // Read once at construction, so a later change to the configured separator does not reach
        // this listener.
        useDots = ds == '.';
    }
    
    @Override
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();        
        // Both '.' and ',' are rewritten to the configured separator, so either key types the
        // correct one.
        if (!useDots && (c == '.' || c == ',')) {
            e.setKeyChar(',');
        } else if(useDots && (c == '.' || c == ',')) {
            e.setKeyChar('.');
        }
    } 
}
