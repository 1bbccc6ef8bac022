/*
 * Resolves the form through the module's active workspace on every call instead of holding one, so
 * it follows whichever workspace frame was activated last. Both form getters return null when no
 * workspace is active.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;

import java.awt.Window;

public class WorkspaceFormConnectorContext implements WorkspaceFormConnector {

    private final Window window;
    private final ModuleContext context;

    public WorkspaceFormConnectorContext(Window window, ModuleContext context) {
        this.window = window;
        this.context = context;
    }

    /**
     * Recupera el WorkspaceForm activo
     * @return
     */
    @SuppressWarnings("deprecation")
    @Override
    public WorkspaceForm getWorkspaceForm() {
        Workspace ws = context.getActiveWorkspace();
        // The cast requires the workspace's form to be a WorkspaceForm, which
        // WorkspaceForm.setWorkspace sets.
        return ws != null ? (WorkspaceForm) ws.getForm() : null;
    }

    @Override
    public WorkspaceFormInterface getWorkspaceFormInterface() {
        return getWorkspaceForm();
    }

    @Override
    public Window getWindow() {
        return window;
    }

}
