package cl.cgs.lib.suitermes.util.log;

import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

/**
 * Entrega los logger de la suite, sobre log4j.
 */
public final class UtilServiceLog {

    private UtilServiceLog() {
    }

    /**
     * Devuelve el logger de la clase indicada.
     *
     * @param clazz clase que registra
     * @return {@link ILogger}
     */
    public static ILogger getLogger(Class clazz) {
        // Each call returns a new wrapper, so callers keep one in a static field.
        return new LoggerWrapper(clazz);
    }

    /**
     * Devuelve el logger del nombre indicado.
     *
     * @param className nombre de la clase que registra
     * @return {@link ILogger}
     */
    public static ILogger getLogger(String className) {
        return new LoggerWrapper(className);
    }
}
