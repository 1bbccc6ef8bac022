package cl.cgs.rmes.plugins;

/**
 * Thrown when a context lookup has nothing to act on, such as when no workspace is active.
 */
public class PluginContextException extends PluginException
{
    /**
     * Constructs an instance of <code>PluginContextException</code> with the
     * specified detail message.
     * @param msg the detail message.
     */
    public PluginContextException(String msg) {
        super(msg);
    }
}
