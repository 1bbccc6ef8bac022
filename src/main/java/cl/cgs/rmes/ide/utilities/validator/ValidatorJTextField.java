/*
 * Reports whether the wrapped JTextField holds no text or only whitespace, because the content is
 * trimmed before the emptiness check.
 */
package cl.cgs.rmes.ide.utilities.validator;

import javax.swing.JTextField;

public class ValidatorJTextField 
{
    JTextField text;
    
    //Constructor
    public ValidatorJTextField(JTextField name){
        text = name;
    }
    
    public boolean isTextEmpty()
    {
        String nicknameString = text.getText(); 
        if(nicknameString.trim().isEmpty()) { return true; }
        return false;
    }
}
