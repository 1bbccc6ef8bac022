/*
 * Adapts a module context and its window to the plugin context API. Workspace, chain, machine and
 * modified-flag requests go through the context's active workspace, the main form is the given
 * window, and the language comes from the global configuration instead.
 */
package cl.cgs.rmes.context;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.properties.Configuration;

import java.awt.Window;

/**
 * Contexto de plugin respaldado por el contexto de un modulo; toda consulta pasa por el workspace
 * activo de ese contexto.
 */
public class ModulePluginContext extends PluginContext {

    private final Window window;
    private final ModuleContext context;

    public ModulePluginContext(Window window, ModuleContext context) {
        this.window = window;
        this.context = context;
    }

    @Override
    public String getActiveLanguage() {
        return Configuration.getInstance().getLanguage().toString();
    }

    @Override
    public Subsystem getSelectedMachine() throws PluginContextException {
        Workspace ws = getSelectedWorkspace();
        if (ws == null) {
            throw new PluginContextException("No workspace");
        }
        // The workspace is only checked for presence. The machine itself comes from the module
        // context, so with no active workspace this throws instead of asking the context at all.
        return context.getSelectedMachine();
    }

    @Override
    public Window getMainForm() {
        return window;
    }

    @Override
    public void raiseModifiedFlag() {
        // Unlike the getters, this does nothing when no workspace is active, and does not throw.
        Workspace ws = getSelectedWorkspace();
        if (ws != null) {
            ws.raiseModifiedFlag();
        }
    }

    @Override
    public Workspace getSelectedWorkspace() {
        return context.getActiveWorkspace();
    }

    @Override
    public Chain getSelectedChain() throws PluginContextException {
        Workspace ws = getSelectedWorkspace();
        if (ws == null) {
            throw new PluginContextException("No workspace");
        }
        return ws.getChain();
    }
}
