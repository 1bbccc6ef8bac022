/*
 * Checked exception thrown by clipboard pastes for a missing workspace or a failed clone.
 */
package cl.cgs.rmes.main;

public class RmesClipboardException extends Exception {

	public RmesClipboardException( String message ) {
		super( message );
	}
	
	public RmesClipboardException( String message, Throwable cause ) {
		super( message, cause );
	}
}
