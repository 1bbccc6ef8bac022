/*
 * Lazily creates one shared instance that holds a freshly constructed, all-zero FailureEventRanged
 * template. It hands out clones of that template, so each caller gets its own counters.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

public class FailureEventRangedCache {

    private static FailureEventRangedCache instance = null;
    private FailureEventRanged failureEventRanged;
    private static final transient ILogger LOG = new LoggerWrapper(FailureEventRangedCache.class);

    public FailureEventRangedCache() {
        failureEventRanged = new FailureEventRanged();
    }

    public static FailureEventRangedCache getInstance() {
        if (instance == null) {
            instance = new FailureEventRangedCache();
        }
        return instance;
    }

    public FailureEventRanged getNewFailureEventRanged() {
        FailureEventRanged newFailureEventRanged = null;
        try {
            newFailureEventRanged = (FailureEventRanged) failureEventRanged.clone();
        } catch (CloneNotSupportedException ex) {
            // If cloning fails, the error is logged and null is returned, so callers must handle
            // null.
            LOG.error("Error al clonar FailureEventRanged: " + ex);
        }
        return newFailureEventRanged;
    }
}
