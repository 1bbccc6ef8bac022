package cl.cgs.lib.suitermes.reports.gui.components;

import cl.cgs.lib.suitermes.reports.core.ReportsContext;
import cl.cgs.rmes.ide.reports.toolbarManager.ActionFactoryPlugin;
import cl.cgs.rmes.plugins.Plugin;

import javax.swing.Action;

/**
 * Reporte de un plugin en la ventana de reportes: el plugin, su acción (creada
 * desde plugin.actionClass) y su categoría.
 */
public class ModelReportSelection {

    private final Plugin plugin;
    private final Action action;

    /**
     * The action is built once, through the factory the context holds; that factory must be set
     * first, as ReportsFrame does in its constructor.
     */
    public ModelReportSelection(Plugin plugin, ReportsContext context) {
        this.plugin = plugin;
        ActionFactoryPlugin factory = new ActionFactoryPlugin(plugin, context.getPluginContextFactory());
        this.action = factory.getAction(plugin.getActionClassName());
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public Action getAction() {
        return action;
    }

    /**
     * The category is read from the plugin on each call.
     */
    public String getCategory() {
        return plugin.getCategory();
    }
}
