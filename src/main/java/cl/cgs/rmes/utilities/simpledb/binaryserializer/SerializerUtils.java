package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import java.io.Closeable;
import java.io.IOException;

/**
 * Utilidades de los serializadores
 */
public final class SerializerUtils {

    private SerializerUtils() {
    }

    /**
     * Cierra el flujo si no es null (para usar en un bloque finally)
     *
     * @throws IOException
     *             si el flujo no se pudo cerrar
     */
    public static void close(Closeable stream) throws IOException {
        // A null stream, as when its constructor never ran, is skipped; errors from close still
        // propagate.
        if (stream != null) {
            stream.close();
        }
    }
}
