/*
 * Gives actions access to a workspace form and its owner window.
 */
package cl.cgs.rmes.ide.main;

import java.awt.Window;

public interface WorkspaceFormConnector {

    @Deprecated
    public WorkspaceForm getWorkspaceForm();

    public WorkspaceFormInterface getWorkspaceFormInterface();

    public Window getWindow();

}
