/*
 * Builds the goal administration panel for the workspace given at construction and passes it to
 * property-change listeners as the "GOALS" property. A null workspace yields an alert, and a user
 * with profile 1 is refused; both checks run before any goals are loaded. Goals come through a new
 * loader on each run, not a kept copy. getValue answers the tooltip and both icon keys.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.goals.RmesGoalManager;
import cl.cgs.rmes.ide.goals.RmesGoalManagerLoader;
import cl.cgs.rmes.ide.goals.RmesGoalManagerPanel;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 *
 * Configurations Component of MENU
 * Admins Goals
 *
 */
public class ActionConfigurationGoalsSuite extends ControlledAction {

    private static final String name = Utilities.getString("Goals");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("configuracion_metas.png");
    
    /**
     * Both are set once in the constructor; if the workspace is null, the action can only show its
     * alert.
     */
    private Workspace ws;
    private StorageManager sm;

    public ActionConfigurationGoalsSuite(Workspace ws, StorageManager sm) {
        super(name, icon);
        
        this.ws = ws;
        this.sm = sm;
    }

    @Override
    public String getName() {
        return "goalconfiguration";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (ws != null) {
            LoginSuite login = LoginSuiteManager.getInstance().getLoginRmes();
            // The profile check runs after the workspace check, so with no workspace the alert is
            // shown even to a profile 1 user.
            if(login.getUserPerfil() == 1 )
            {
                ModalSuite.showWarn(null, Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
                return;
            }
            
            // Goals are loaded only once both checks pass, and the same chain is given to the
            // panel.
            final RmesGoalManagerLoader loader = new RmesGoalManagerLoader();
            final RmesGoalManager manager = loader.loadGoals(ws.getChain());
            RmesGoalManagerPanel panel = new RmesGoalManagerPanel(null, ws.getChain(), manager);
            // setSuite is applied before the panel reaches listeners.
            panel.setSuite();
            
            // Notify listeners with the new panel
            firePropertyChange("GOALS", null, panel);
        } else {
            ModalSuite.showAlert(Utilities.getString("Debe_abrir_un_espacio_de_trabajo"));
        }
    }
    
    @Override
    public Object getValue(String key) {
        // Small and large icon lookups both return the 64-pixel goal image from icon manager 1.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Administrar Metas");
        }else if (key.equals(Action.SMALL_ICON))
        {
            return IconManagerFactory.getIconManager(1).getIcon("goals64f.png");
        }else  if (key.equals("SwingLargeIconKey"))
        {
            return IconManagerFactory.getIconManager(1).getIcon("goals64f.png");
        }
        return super.getValue(key);
    }
}
