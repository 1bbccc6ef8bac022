package cl.cgs.rmes.utilities.listeners.textfield;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Este listener no deja ingresar valores que no sean (enteros) números positivos. 
 */
public class ListenerTextFieldPositiveIntegerOnly extends KeyAdapter {
    /**
     * -1 means no upper limit.
     */
    private int maxValue=-1;    
    
    public ListenerTextFieldPositiveIntegerOnly(){
    }

    public ListenerTextFieldPositiveIntegerOnly(int maxValue){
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
          
        if (!Character.isDigit(c)) {
            e.consume();            
        } else{
            if(this.maxValue>-1){
                try{
                    JTextField textField = (JTextField)e.getSource();
                    String text = textField.getText();
                    int start = textField.getSelectionStart();
                    int end = textField.getSelectionEnd();
                    String newText = text.substring(0, start) + c + text.substring(end);
                    // Checks the text as if the digit replaced the selection at the caret; a number too large
                    // for int falls into the catch below and is allowed.
                    int value = Integer.parseInt(newText);
                    if(value<=maxValue){
                        return;
                    }
                }catch(NumberFormatException e1){
                    return;
                }
                // Reached only when the new value is greater than maxValue.
                e.consume();
            }             
        }
    }
}
