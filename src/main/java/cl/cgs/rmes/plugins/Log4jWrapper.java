/*
 * Adapts a log4j Logger to the PluginLogger interface, passing each message and throwable
 * unchanged to the log4j call of the same level.
 */
package cl.cgs.rmes.plugins;

import org.apache.log4j.Logger;

/**
 * {@link PluginLogger} backed by a log4j {@link Logger}.
 */
public class Log4jWrapper implements PluginLogger {

    private final transient Logger logger;

    public Log4jWrapper(String name) {
        // log4j hands back the same Logger for the same name, so wrappers built with one name
        // share it.
        logger = Logger.getLogger(name);
    }

    public Log4jWrapper(Class clazz) {
        // The logger is named after the class's fully qualified name.
        logger = Logger.getLogger(clazz);
    }

    @Override
    public void debug(Object message) {
        logger.debug(message);
    }

    @Override
    public void debug(Object message, Throwable t) {
        logger.debug(message, t);
    }

    @Override
    public void info(Object message) {
        logger.info(message);
    }

    @Override
    public void warn(Object message) {
        logger.warn(message);
    }

    @Override
    public void error(Object message) {
        logger.error(message);
    }

    @Override
    public void error(Object message, Throwable t) {
        logger.error(message, t);
    }
}
