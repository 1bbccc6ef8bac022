package cl.cgs.rmesdata.datasource.sap.rfc;

/**
 * Error of a call to SAP, wrapping the cause.
 */
public class SapException extends Exception {

	public SapException(Exception cause) {
		// A null cause throws NullPointerException here. The message is the cause's own.
		super(cause.getMessage(), cause);
	}
}
