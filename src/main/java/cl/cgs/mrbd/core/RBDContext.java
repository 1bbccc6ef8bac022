package cl.cgs.mrbd.core;

import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModuleContextAbstract;
import cl.cgs.rmes.plugins.PluginContextFactory;

/**
 * Contexto del módulo RBD: trabaja sobre el espacio de trabajo activo de la suite al abrirse.
 */
public class RBDContext extends ModuleContextAbstract {

    /**
     * Fábrica de contextos de los plugins del módulo; la fija la ventana RBD.
     */
    private PluginContextFactory pluginContextFactory;

    public RBDContext(ModuleContext contextParent) {
        super(contextParent);
        // The parent's active workspace is copied once, here. RBDFrame dereferences it while it is
        // built, so it must not be null.
        setActiveWorkspace(contextParent.getActiveWorkspace());
    }

    public PluginContextFactory getPluginContextFactory() {
        // Returns null until a factory is set. RBDFrame sets itself before its plugins read this
        // value.
        return pluginContextFactory;
    }

    public void setPluginContextFactory(PluginContextFactory pluginContextFactory) {
        this.pluginContextFactory = pluginContextFactory;
    }
}
