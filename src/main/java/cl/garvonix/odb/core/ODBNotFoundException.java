/*
 * Not-found variant of ODBException; each constructor only forwards its message and/or cause to
 * the parent.
 */
package cl.garvonix.odb.core;

public class ODBNotFoundException extends ODBException {

	public ODBNotFoundException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public ODBNotFoundException(String msg) {
		super(msg);
	}

	public ODBNotFoundException(Throwable cause) {
		super(cause);
	}
	
	
	
}
