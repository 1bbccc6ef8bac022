/*
 * Opens the equipment list administration dialog for the workspace active in the main window. The
 * owner window and workspace form are resolved through the connector on each trigger. getValue
 * adds a translated tooltip.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.listReportSelector.ide.ListAdminDialog;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.ide.main.WorkspaceFormConnectorContext;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class ActionConfigurationListSelector extends ControlledAction {

    private static final String name = Utilities.getString("Adm.Listas");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("listReportSelector.png");
    private WorkspaceFormConnectorContext connector;

    public ActionConfigurationListSelector(WorkspaceFormConnectorContext connector) {
        super(name, icon);
        
        this.connector = connector;
    }

    @Override
    public String getName() {
        return "listselector";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Window window = connector.getWindow();
        WorkspaceForm wsf = connector.getWorkspaceForm();
        // When no workspace form is active, the action returns without showing any message.
        if (wsf != null) {
            final Workspace ws = wsf.getWorkspace();
            // A new dialog is created on every trigger and receives the whole workspace, whereas
            // the goal and period dialogs get its chain or periods manager.
            ListAdminDialog dialog = new ListAdminDialog(window, ws);
            dialog.showMe();
        }
    }
    
    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Administracion_de_listas_de_equipos");
        }
        return super.getValue(key);
    }
}
