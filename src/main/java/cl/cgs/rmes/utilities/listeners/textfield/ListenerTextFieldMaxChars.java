/*
 * Blocks typing once a text field holds maxValue characters, while backspace, delete, enter and
 * tab always pass.
 */
package cl.cgs.rmes.utilities.listeners.textfield;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Este listener no permite ingresar en un textfield mas de lo limitado.
 */
public class ListenerTextFieldMaxChars extends KeyAdapter {
    /**
     * Stays 100 with the no-argument constructor; zero or a negative limit blocks every typed
     * character, since no length is below it.
     */
    private int maxValue=100;    
    
    public ListenerTextFieldMaxChars(){
    }

    public ListenerTextFieldMaxChars(int maxValue){
        this.maxValue = maxValue;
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
        if ((c == KeyEvent.VK_ENTER)) {
            return;
        }else if ((c == KeyEvent.VK_TAB)) {
            return;
        }   
          
        JTextField textField = (JTextField)e.getSource();
        String text = textField.getText();
        // Length is taken before the key is inserted: with maxValue 5, a field of 4 characters
        // accepts one more key (4 < 5) and a field of 5 consumes the next.
        int value = text.length();
        if(value<maxValue){
            return;
        }
        e.consume();           
    }
}
