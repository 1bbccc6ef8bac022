/*
 * Bound to a single form interface at construction. getWorkspaceForm always returns null, so
 * callers must use getWorkspaceFormInterface to reach the form.
 */
package cl.cgs.rmes.ide.main;

import java.awt.Window;

public class WorkspaceFormConnectorDefault implements WorkspaceFormConnector {

    private final Window window;
    private final WorkspaceFormInterface wvi;

    public WorkspaceFormConnectorDefault(Window window,
            WorkspaceFormInterface wvi) {
        this.window = window;
        this.wvi = wvi;
    }

    @Override
    public WorkspaceForm getWorkspaceForm() {
        return null;
    }

    @Override
    public WorkspaceFormInterface getWorkspaceFormInterface() {
        return wvi;
    }

    @Override
    public Window getWindow() {
        return window;
    }

}
