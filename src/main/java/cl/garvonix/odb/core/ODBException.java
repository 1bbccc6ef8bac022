package cl.garvonix.odb.core;

public class ODBException extends Exception {

	// Global value of the serialized object
	private static final long serialVersionUID = ODBException.class.getName().hashCode();

	/**
	 * Constructor that consumes a <code>Throwable</code> for this exception
	 * 
	 * @param t
	 *            the object to be wrapped
	 */
	public ODBException(Throwable t) {
		super(t);
	}

	/**
	 * Constructor that consumes a <code>String</code> for this exception
	 * 
	 * @param msg
	 *            the detail message for this exception
	 */
	public ODBException(String msg) {
		super(msg);
	}
	
	/**
	 * Constructor that consumes a <code>Throwable</code> and a text message for this exception
	 * 
	 * @param msg
	 *            the detail message for this exception
	 * @param t
	 *            the object to be wrapped
	 */
	public ODBException(String msg, Throwable t) {
		super(msg, t);
	}

}
