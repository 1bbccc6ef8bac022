package cl.garvonix.odb.sax;

import cl.garvonix.odb.core.ODBNotFoundException;

import java.io.Closeable;
import java.io.IOException;

/**
 * Helpers shared by the SAX readers: quiet closing of streams and the not-found checks.
 */
public final class ODBSAXUtils {

    private ODBSAXUtils() {
    }

    /**
     * Closes the stream if it is not null; an error on close is ignored, since the data was
     * already read.
     */
    public static void close(Closeable closeable) {
        // A null argument is allowed, so callers can close in a finally block even when opening
        // failed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                // nothing left to do with a stream that fails to close
            }
        }
    }

    /**
     * Throws ODBNotFoundException with the message when the condition holds.
     */
    public static void throwNotFoundEx(boolean condition, String message) throws ODBNotFoundException {
        // A false condition returns without effect.
        if (condition) {
            throw new ODBNotFoundException(message);
        }
    }
}
