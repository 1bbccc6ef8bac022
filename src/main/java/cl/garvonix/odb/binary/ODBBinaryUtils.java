package cl.garvonix.odb.binary;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Helpers of the binary storage.
 */
public final class ODBBinaryUtils {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private ODBBinaryUtils() {
    }

    /**
     * Closes the stream if it is not null; an error on close is logged with the file it belongs
     * to.
     */
    public static void close(Closeable closeable, Logger log, File file) {
        // A null stream is skipped, so callers can call this in a finally block even when opening
        // failed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                log.warn("No se pudo cerrar el fichero: " + file.getAbsolutePath(), ex);
            }
        }
    }
}
