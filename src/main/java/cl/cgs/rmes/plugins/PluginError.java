package cl.cgs.rmes.plugins;

/**
 * Exception caused by plugin.
 * Unchecked, so plugin code does not need to handle it.
 */
public class PluginError extends RuntimeException {

    public PluginError(String msg, Throwable cause) {
        super(msg, cause);
    }

    public PluginError(String msg) {
        super(msg);
    }
}
