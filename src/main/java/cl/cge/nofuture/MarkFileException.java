/*
 * Checked exception for failures creating, loading, reading, writing or verifying mark files, with
 * an optional message and cause.
 */
package cl.cge.nofuture;

/**
 * Excepción de la clase PropertyMarkFile
 */
public class MarkFileException extends Exception {
    public MarkFileException() {
        super();
    }

    public MarkFileException(String m) {
        super(m);
    }

    public MarkFileException(String m, Throwable t) {
        super(m, t);
    }
}
