/*
 * Handles plugin context events by printing a plugin-supplied message to standard output and
 * showing it in an information dialog owned by the main window.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.plugins.PluginContextEvent;
import cl.cgs.rmes.plugins.PluginContextListener;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Window;

/**
 * Escucha por eventos generados por acciones de los plugins
 */
public class RmesPluginListener implements PluginContextListener {

    private final Window mainFrame;

    public RmesPluginListener(Window mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
    public void listen(PluginContextEvent pluginContextEvent) {
        // Only events named show_dialog are handled, and any other event name is ignored. The msg
        // parameter is cast to String, so a parameter of another type throws a ClassCastException.
        if (pluginContextEvent.getEventName().equals("show_dialog")) {
            String msg = (String) pluginContextEvent.getParameter("msg");
            System.out.println("PLUGIN_SHOW: " + msg);
            Utilities.showInfo(mainFrame, msg);
        }


    }
}
