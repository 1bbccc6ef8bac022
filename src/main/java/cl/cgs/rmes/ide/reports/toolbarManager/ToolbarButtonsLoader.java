/*
 * Adds the toolbar buttons that plugins describe to a tabbed pane. loadDynamicButtons takes the
 * registered plugins in name order and builds an action factory and a menu-button property getter
 * bound to each plugin. It then hands the plugin's toolbar XML root to DynamicConfiguration and
 * DynamicConfigurationManager. setPluginContextFactory must be called first, because the factory
 * stored then is passed to each plugin's action factory.
 */
package cl.cgs.rmes.ide.reports.toolbarManager;

import cl.cgs.rmes.ide.reports.toolbarManager.managers.DynamicConfigurationManager;
import cl.cgs.rmes.ide.reports.toolbarManager.mapXml.DynamicConfiguration;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContextFactory;
import cl.cgs.rmes.plugins.PluginException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTabbedPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ToolbarButtonsLoader {
    private static ToolbarButtonsLoader instance;
    private PluginContextFactory pluginContextFactory;

    private ToolbarButtonsLoader() {
    }

    public static ToolbarButtonsLoader getInstance() {
        instance = (instance == null) ? new ToolbarButtonsLoader() : instance;
        return instance;
    }

    public void setPluginContextFactory(PluginContextFactory pluginContextFactory) {
        this.pluginContextFactory = pluginContextFactory;
    }

    public void loadDynamicButtons(JTabbedPane tabbed) {
        try {
            List<Plugin> plugins = PluginCentral.getInstance().getRegisteredPlugins();
            // Sorts the registered plugin list in place by instance name with String.compareTo,
            // which is case-sensitive, so a plugin named "Zeta" is processed before one named
            // "alpha".
            Collections.sort(plugins, new Comparator<Plugin>() {
                public int compare(Plugin o1, Plugin o2) {
                    return o1.getInstance().getName().compareTo(o2.getInstance().getName());
                }
            });
            for (Plugin plugin : plugins) {
                Document doc = plugin.getInstance().getToolbarXml();
                IActionFactory actionFactory = new ActionFactoryPlugin(plugin, pluginContextFactory);
                IMenuButtonPropertyGetter getter = new PluginsMenuButtonProperty(plugin);
                // A plugin without toolbar XML adds nothing.
                if (doc != null) {
                    Element root = doc.getDocumentElement();
                    DynamicConfiguration dc = new DynamicConfiguration(root, actionFactory);
                    DynamicConfigurationManager.getInstance().addConfiguration(dc, tabbed, getter);
                }
            }
        } catch (PluginException ex) {
            // A PluginException skips the remaining plugins; configurations already added stay
            // added.
            ex.printStackTrace();
        }
    }
}
