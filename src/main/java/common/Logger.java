package common;

/**
 * Registro de mensajes por clase; delega en log4j, el registro que usa el resto de la
 * aplicaci&oacute;n.
 */
public final class Logger {

    /**
     * Every call is forwarded to this log4j logger, which is named after the class passed to
     * getLogger.
     */
    private final org.apache.log4j.Logger logger;

    private Logger(org.apache.log4j.Logger logger) {
        this.logger = logger;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(org.apache.log4j.Logger.getLogger(clazz));
    }

    public void error(Object message, Throwable t) {
        logger.error(message, t);
    }
}
