/*
 * Unchecked exception built from a message alone or a message plus cause, so it can be thrown
 * without a throws clause.
 */
package cl.cgs.rmes.utilities.exception;

public class RmesRuntimeException extends RuntimeException{

    public RmesRuntimeException(String msg){ super(msg);}
    public RmesRuntimeException(String msg, Throwable cause ){ super(msg, cause); }
}
