/*
 * Plain holder pairing a workspace with the plugin list that MainReportsFrame reads while it
 * builds its plugin menus.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.Plugin;

import java.util.List;

public class MainReportsContext {

    private Workspace ws;
    private List<Plugin> plugins;

    public MainReportsContext(Workspace ws, List<Plugin> plugins) {
        this.ws = ws;
        this.plugins = plugins;
    }

    public Workspace getWorkspace() {
        return ws;
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }
}
