/*
 * Checked exception raised when a project file cannot be opened into a workspace.
 */
package cl.cgs.rmes.main.storage;

public class RMESOpenFileException extends Exception {

    public RMESOpenFileException(Throwable t) {
        super(t);
    }

    public RMESOpenFileException(String string) {
        super(string);
    }
}
