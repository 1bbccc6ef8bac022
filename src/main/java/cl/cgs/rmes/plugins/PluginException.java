package cl.cgs.rmes.plugins;

/**
 * Checked failure while loading, looking up or calling a plugin.
 */
public class PluginException extends Exception {

    public PluginException(String message) {
        super(message);
    }

    /**
     * The cause is kept so its stack trace is reported together with the message.
     */
    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
