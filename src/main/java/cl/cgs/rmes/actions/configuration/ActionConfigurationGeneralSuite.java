/*
 * Builds the general settings panel and hands it to property-change listeners as the "GENERAL"
 * property instead of opening a dialog. It first checks the logged-in user's profile. Unlike the
 * other suite actions here, it needs no workspace.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.ide.main.settings.SettingsPanel;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 *
 * Configurations Component of MENU
 * General configuration suite
 *
 */
public class ActionConfigurationGeneralSuite extends ControlledAction {

    private static final String name = Utilities.getString("General");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("configuracion_general.png");

    public ActionConfigurationGeneralSuite() {
        super(name, icon);
    }

    @Override
    public String getName() {
        return "generalconfiguration";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // The current login comes from the shared LoginSuiteManager instance; a profile of 1 stops
        // the action with a warning before the panel exists.
        LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
            
        if (loginRmes.getUserPerfil() == 1) {
            ModalSuite.showWarn(null, Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
            return;
        }
        
        SettingsPanel sPanel = new SettingsPanel();
        // The close button is hidden before listeners see the panel, which this action never
        // displays itself.
        sPanel.getButtonClose().setVisible(false);
        
        // Notify listeners with the new panel
        firePropertyChange("GENERAL", null, sPanel);
    }

    @Override
    public Object getValue(String key) {
        // key must not be null, since switching on a null String throws NullPointerException. Both
        // icon keys map to the same 64-pixel image, and other keys fall through to the stored
        // values.
        switch (key) {
            case Action.SHORT_DESCRIPTION:
                return "<html>" + Utilities.getString("Configuracion_General") + "<br/>" + Utilities.getString("de_RMES_Suite") + "</html>";
            case Action.SMALL_ICON:
                return IconManagerFactory.getIconManager(1).getIcon("general64f.png");
            case "SwingLargeIconKey":
                return IconManagerFactory.getIconManager(1).getIcon("general64f.png");
        }
        return super.getValue(key);
    }
}
