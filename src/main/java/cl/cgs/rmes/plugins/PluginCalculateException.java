/*
 * Checked exception that wraps another exception as its cause.
 */
package cl.cgs.rmes.plugins;

public class PluginCalculateException extends Exception {

    public PluginCalculateException(Exception ex) {
        super(ex);
    }

}
