/*
 * Sets up the plugin loader with a jar directory, the required main interface and the
 * authorization flag, then initializes PluginCentral.
 */
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;

public class PluginInitializer 
{
    public static void initPlugins() throws PluginException
    {
        initPlugins("plugins");
    }
    public static void initPlugins(String path) throws PluginException
    {
        PluginsProperties props = new PluginsProperties();
        // The path argument is a resource key, looked up through Utilities.getString rather than
        // used as the directory itself.
        props.setJarsPath (Utilities.getString (path));
        props.setMainInterface("cl.cgs.rmes.plugins.PluginInterface");
        props.setAuthorizationRequired(MainConfig.getInstance().isAuthorizationRequired());
        PluginCentral.init(props);
    }
}
