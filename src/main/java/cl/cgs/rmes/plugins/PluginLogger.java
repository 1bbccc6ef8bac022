package cl.cgs.rmes.plugins;

/**
 * Logger handed to plugins by {@link PluginServices#getLogger(Class)}, so that plugins do not
 * depend on the logging library the application uses.
 */
public interface PluginLogger {

    /**
     * Only debug and error take a Throwable; info and warn log the message alone.
     */
    void debug(Object message);

    void debug(Object message, Throwable t);

    void info(Object message);

    void warn(Object message);

    void error(Object message);

    void error(Object message, Throwable t);
}
