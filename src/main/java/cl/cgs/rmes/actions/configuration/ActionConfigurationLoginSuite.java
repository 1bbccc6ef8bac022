/*
 * Opens the account action, which shows either the login dialog or the account information dialog
 * depending on whether a login is present. Access is allowed when Utilities.runningAndina()
 * returns true or the current profile is not 1. Otherwise a permission warning is shown. getValue
 * returns the same login image for both icon keys.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.loginSuite.gui.gui.LoginRmesDialog;
import cl.cgs.rmes.loginSuite.gui.gui.LoginRmesInfoDialog;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 *
 * Main Window Main Menu
 * Login configuration
 *
 */
public class ActionConfigurationLoginSuite extends ControlledAction {

    private static final String name = Utilities.getString("Account");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("icon-login.png");

    public ActionConfigurationLoginSuite() {
        super(name, icon);
    }

    @Override
    public String getName() {
        // Shares its name with both general configuration actions.
        return "generalconfiguration";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // The shared manager instance is fetched, not a new one, and gives the current login
        // state.
        LoginSuiteManager newInstance = LoginSuiteManager.getInstance();
        LoginSuite login = newInstance.getLoginRmes();
        
        // Either condition is enough: with runningAndina() true even profile 1 passes; with it
        // false, profile 1 gets the warning and profile 2 passes.
        if (Utilities.runningAndina() || login.getUserPerfil() != 1) {
            // A null login selects the login dialog, built with the server URL from ConfigServer;
            // any non-null login shows the info dialog.
            if (login.getLogin() == null) {
                LoginRmesDialog dialog = new LoginRmesDialog(ConfigServer.getServerURL());
                dialog.showMe();
            } else {
                LoginRmesInfoDialog dialog = new LoginRmesInfoDialog();
                dialog.showMe();
            }
        }else {
            ModalSuite.showWarn(null, Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
        }
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            // The HTML string is passed to getString as the key, and its result becomes the
            // tooltip.
            return Utilities.getString("<html>Configuración<br>de cuenta");
        } else if (key.equals(Action.SMALL_ICON)) {
            return IconManagerFactory.getIconManager(1).getIcon("icon-login.png");
        } else if (key.equals("SwingLargeIconKey")) {
            return IconManagerFactory.getIconManager(1).getIcon("icon-login.png");
        }
        
        return super.getValue(key);
    }
}
