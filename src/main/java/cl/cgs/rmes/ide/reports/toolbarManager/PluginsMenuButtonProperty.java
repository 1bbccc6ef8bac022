/*
 * Creates menu-button property objects for one plugin by loading the named class through that
 * plugin's class loader.
 */
package cl.cgs.rmes.ide.reports.toolbarManager;

import cl.cgs.rmes.plugins.IPluginMenuButonProperty;
import cl.cgs.rmes.plugins.Plugin;

import java.lang.reflect.Constructor;

public class PluginsMenuButtonProperty implements IMenuButtonPropertyGetter
{
    private Plugin plugin;
    
    /**
     * Package-private, so only code in this package, such as ToolbarButtonsLoader, builds one per
     * plugin.
     */
    PluginsMenuButtonProperty(Plugin plugin)
    {
        this.plugin = plugin;
    }

    @SuppressWarnings("unchecked")
    public IPluginMenuButonProperty getPluginMenuButtonProperty(String clazz)
    {
        IPluginMenuButonProperty pluginMenuButtonProperty = null;
        try
        {
            // Each call loads and instantiates the class anew through its public no-argument
            // constructor; any failure, including a wrong type, prints a stack trace and yields
            // null.
            Class c = plugin.getInstance().getClassLoader().loadClass(clazz);
            Constructor cons = c.getConstructor();
            pluginMenuButtonProperty = (IPluginMenuButonProperty) cons.newInstance();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return pluginMenuButtonProperty;
    }
}
