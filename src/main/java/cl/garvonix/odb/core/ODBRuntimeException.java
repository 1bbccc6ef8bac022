/*
 * Unchecked exception, used by ODBPlainObject to wrap serialization IOException and
 * ClassNotFoundException with a message.
 */
package cl.garvonix.odb.core;

public class ODBRuntimeException extends RuntimeException {

    static final long serialVersionUID = 1;
    public ODBRuntimeException(Throwable cause){
        super(cause);
    }
    public ODBRuntimeException(String msg)
    {
        super(msg);
    }
    public ODBRuntimeException(String msg, Throwable cause){
        super(msg, cause);
    }
}
