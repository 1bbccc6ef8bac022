/*
 * Forwards each ILogger call unchanged to a log4j Logger, giving every level from debug to fatal
 * both a plain form and a form that takes a Throwable.
 */
package cl.cgs.engine.log;

import org.apache.log4j.Logger;

public class LoggerWrapper implements ILogger {

    /**
     * Static, so all instances share it; it holds the logger set by whichever constructor ran
     * last.
     */
    private static transient Logger LOG = null;

    public LoggerWrapper(String className) {
        LOG = Logger.getLogger(className);
    }

    /**
     * This variant takes a class, and log4j derives the logger name from that class.
     */
    public LoggerWrapper(Class clazz) {
        LOG = Logger.getLogger(clazz);
    }

    @Override
    public void debug(Object o) {
        LOG.debug(o);
    }

    @Override
    public void debug(Object o, Throwable thrwbl) {
        LOG.debug(o, thrwbl);
    }

    @Override
    public void info(Object o) {
        LOG.info(o);
    }

    @Override
    public void info(Object o, Throwable thrwbl) {
        LOG.info(o, thrwbl);
    }

    @Override
    public void warn(Object o) {
        LOG.warn(o);
    }

    @Override
    public void warn(Object o, Throwable thrwbl) {
        LOG.warn(o, thrwbl);
    }

    @Override
    public void error(Object o) {
        LOG.error(o);
    }

    @Override
    public void error(Object o, Throwable thrwbl) {
        LOG.error(o, thrwbl);
    }

    @Override
    public void fatal(Object o) {
        LOG.fatal(o);
    }

    @Override
    public void fatal(Object o, Throwable thrwbl) {
        LOG.fatal(o, thrwbl);
    }
}
