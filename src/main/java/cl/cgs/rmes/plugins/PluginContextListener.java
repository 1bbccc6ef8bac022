/*
 * Callback that receives each event a notifier fires to its registered listeners.
 */
package cl.cgs.rmes.plugins;

public interface PluginContextListener {
    void listen(PluginContextEvent pluginContextEvent);
}
