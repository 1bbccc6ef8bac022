/*
 * Swing action that, when fired, takes the current window and workspace from a form connector and
 * then calls action(). The event is ignored when the connector has no workspace form.
 */
package cl.cgs.rmes.historicCore.propagationDisk.ui;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.propagationDisk.manager.PropagationManager;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.ide.main.WorkspaceFormConnectorDefault;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class PropagationManagerAction extends SimpleAction {

    private final WorkspaceFormConnectorDefault connector;
    private Window window;
    private Workspace ws;
    private PropagationManager context;

    public PropagationManagerAction(WorkspaceFormConnectorDefault connector) {
        super(Keys.get2("Propagaciones"));
        this.connector = connector;
    }

    /**
     * Builds its own connector from the given window and form instead of receiving a ready one.
     */
    public PropagationManagerAction(Window window, WorkspaceForm wsf) {
        super(Keys.get2("Propagaciones"));
        connector = new WorkspaceFormConnectorDefault(window, wsf);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WorkspaceForm wsf = connector.getWorkspaceForm();
        // Without a workspace form the event is dropped, and the stored window and workspace keep
        // their earlier values.
        if (wsf != null) {
            this.window = connector.getWindow();
            ws = wsf.getWorkspace();
            action();
        }
    }

    public void action() {

    }

}
