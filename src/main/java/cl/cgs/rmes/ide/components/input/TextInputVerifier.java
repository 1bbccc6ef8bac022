/*
 * Contract for checking a dialog's text and supplying messages for rejected and accepted input.
 */
package cl.cgs.rmes.ide.components.input;

public interface TextInputVerifier {
    
    public boolean validate(String text);
    
    public String getInvalidMessage(String invalidText);
    
    public String getSuccessfulMessage();
}
