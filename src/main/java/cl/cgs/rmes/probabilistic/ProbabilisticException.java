/*
 * Checked exception that keeps its message, which getI18NMessage also returns.
 */
package cl.cgs.rmes.probabilistic;

public class ProbabilisticException extends Exception{

	private String i18nMsg;
	
	public ProbabilisticException(String i18nMsg){
        super(i18nMsg);
        this.i18nMsg = i18nMsg;
    }
	
	public String getI18NMessage(){
        return i18nMsg;
    }
}
