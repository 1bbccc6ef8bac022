/*
 * Checked exception raised when a workspace cannot get a target file or cannot be written.
 */
package cl.cgs.rmes.main.storage;

public class RMESSaveFileException extends Exception{

    public RMESSaveFileException(Throwable t) {
        super(t);
    }

    public RMESSaveFileException(String string) {
        super(string);
    }
    
}
