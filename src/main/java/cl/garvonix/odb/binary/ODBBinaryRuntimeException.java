/*
 * Unchecked exception the binary storage throws for a bad directory and for file or class errors
 * it treats as unexpected.
 */
package cl.garvonix.odb.binary;

public class ODBBinaryRuntimeException extends RuntimeException {

	public ODBBinaryRuntimeException() {
		super();
	}

	public ODBBinaryRuntimeException(String message) {
		super(message);
	}

	public ODBBinaryRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
