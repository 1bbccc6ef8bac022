/*
 * Builds one context for the main frame at construction and returns that same instance from every
 * createContext call.
 */
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.ide.main.MainFrame;

public class PluginContextFactoryRmes implements PluginContextFactory
{
    private final PluginContextImpl context;

    public PluginContextFactoryRmes(MainFrame mainFrame) {
        context = new PluginContextImpl(mainFrame);
    }
    

    @Override
    public PluginContext createContext() {
        return context;
    }

}
