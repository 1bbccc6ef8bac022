/*
 * Checked exception carrying a user-facing message and optionally a cause; getUserMsg returns
 * exactly the text given to the constructor.
 */
package cl.cgs.rmes.ide.common.dialog;

public class FractionConfiguratorException extends Exception{
  
    private String userMsg;
  
    public FractionConfiguratorException(String userMsg){
        super(userMsg);
        this.userMsg = userMsg;
    }

    public FractionConfiguratorException(String userMsg, Throwable t){
        super(userMsg,t);
        this.userMsg = userMsg;
    }

    public String getUserMsg() {
        return userMsg;
    }
}
