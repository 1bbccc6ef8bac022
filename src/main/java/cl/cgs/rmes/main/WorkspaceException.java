/*
 * Checked exception that keeps its message in a separate field, returned by getI18NMsg, and can
 * take an optional cause.
 */
package cl.cgs.rmes.main;

public class WorkspaceException extends Exception {

	private String i18nMsg;
	
	public WorkspaceException( String i18nMsg ) {
		super( i18nMsg );
		this.i18nMsg = i18nMsg;
	}
	
	public WorkspaceException( String i18nMsg, Throwable t ) {
		super( i18nMsg, t );
		this.i18nMsg = i18nMsg;
	}
	
	public String getI18NMsg() {
		return i18nMsg;
	}
	
}
