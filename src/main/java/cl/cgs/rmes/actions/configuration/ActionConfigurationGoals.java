/*
 * Opens the goal management dialog for the workspace currently shown in the main window. The
 * connector is asked for the owner window and the active workspace form each time the action runs,
 * so the action follows whatever workspace is open then. Goals are loaded afresh from that
 * workspace's chain on every opening. They are handed to the dialog together with the chain.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.ide.goals.RmesGoalManager;
import cl.cgs.rmes.ide.goals.RmesGoalManagerDialog;
import cl.cgs.rmes.ide.goals.RmesGoalManagerLoader;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.ide.main.WorkspaceFormConnectorContext;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ActionConfigurationGoals extends ControlledAction {

    private static final String name = Utilities.getString("Metas");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("configuracion_metas.png");
    /**
     * Kept from the constructor and queried on each trigger rather than caching the window or
     * form.
     */
    private WorkspaceFormConnectorContext connector;

    public ActionConfigurationGoals(WorkspaceFormConnectorContext connector) {
        super(name, icon);
        
        this.connector = connector;
    }

    @Override
    public String getName() {
        return "goalconfiguration";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Window window = connector.getWindow();
        WorkspaceForm wsf = connector.getWorkspaceForm();
        if (wsf != null) {
            final Chain chain = wsf.getWorkspace().getChain();
            final RmesGoalManagerLoader loader = new RmesGoalManagerLoader();
            // A new loader reads the chain's goals each time; the dialog receives both the chain
            // and the loaded manager.
            final RmesGoalManager goalManager = loader.loadGoals(chain);
            final RmesGoalManagerDialog dialog = new RmesGoalManagerDialog(window, chain, goalManager);
            dialog.showMe();
        } else {
            // With no active workspace form, only the no-workspace warning is shown.
            Utilities.showWarn(wsf, Keys.Sin_espacio_de_trabajo);
        }        
    }
}
