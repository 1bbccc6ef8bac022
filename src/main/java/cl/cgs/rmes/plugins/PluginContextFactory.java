/*
 * A single method that supplies a PluginContext to whoever needs one.
 */
package cl.cgs.rmes.plugins;

public interface PluginContextFactory 
{
    PluginContext createContext();
}
