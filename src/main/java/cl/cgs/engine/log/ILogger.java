package cl.cgs.engine.log;

/**
 * Interfaz de log del motor; LoggerWrapper la implementa sobre log4j.
 */
public interface ILogger {

    /**
     * Each level has a message-only form and one that also takes a Throwable.
     */
    void debug(Object o);

    void debug(Object o, Throwable thrwbl);

    void info(Object o);

    void info(Object o, Throwable thrwbl);

    void warn(Object o);

    void warn(Object o, Throwable thrwbl);

    void error(Object o);

    void error(Object o, Throwable thrwbl);

    void fatal(Object o);

    void fatal(Object o, Throwable thrwbl);
}
