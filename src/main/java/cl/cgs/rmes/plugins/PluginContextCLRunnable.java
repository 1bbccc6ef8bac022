/*
 * A task whose failure is fetched after a join, as a PluginException or null.
 */
package cl.cgs.rmes.plugins;

public interface PluginContextCLRunnable extends Runnable 
{
    public PluginException getErrorOnJoin();
}
