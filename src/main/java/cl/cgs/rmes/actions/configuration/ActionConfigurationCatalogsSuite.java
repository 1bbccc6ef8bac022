/*
 * Offers the suite menu action that opens catalog administration as an embedded panel, not as a
 * separate window. It relies on the workspace given at construction. When triggered, it checks the
 * logged-in user's profile and builds a catalog panel over the workspace chain. It then trims the
 * panel's buttons and passes the panel to property-change listeners, which are the ones that show
 * it. getValue supplies the tooltip and the 64-pixel catalog image for both icon keys.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simocarf.gui.SimocaCatalogsMainPanel;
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
 * Admins catalogs
 *
 */
public class ActionConfigurationCatalogsSuite extends ControlledAction {

    /**
     * Both values are resolved once, when the class is initialised, and passed to the super
     * constructor as label and icon.
     */
    private static final String name = Utilities.getString("Catalogs");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("listReportSelector.png");
    
    private final Workspace ws;

    public ActionConfigurationCatalogsSuite(Workspace ws) {
        super(name, icon);
        this.ws = ws;
    }

    @Override
    public String getName() {
        return "defaultconfiguration";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // With no workspace the user only gets an alert and no panel is built.
        if (ws != null) {
            LoginSuite login = LoginSuiteManager.getInstance().getLoginRmes();
            // A user whose profile is 1 is refused with a warning before any panel is created.
            if(login.getUserPerfil() == 1 )
            {
                ModalSuite.showWarn(null, Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
                return;
            }

            SimocaCatalogsMainPanel panel = new SimocaCatalogsMainPanel(null, ws.getChain());
            // The close button is hidden, and hideButtonsForSuite and setSuite are called, before
            // listeners receive the panel, so they get it already configured.
            panel.getButtonClose().setVisible(false);
            panel.hideButtonsForSuite();
            panel.setSuite();
            
            // Notify listeners with the new panel
            firePropertyChange("CATALOGS", null, panel);
            
        } else {
            ModalSuite.showAlert(Utilities.getString("Debe_abrir_un_espacio_de_trabajo"));
        }
    }
    
    @Override
    public Object getValue(String key) {
        // "SwingLargeIconKey" is the value of Action.LARGE_ICON_KEY, so small and large icon
        // lookups both get the same image from icon manager 1, fetched on each call; any other key
        // falls through to the stored values.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Administrar catálogos");
        }else  if (key.equals(Action.SMALL_ICON))
        {
            return IconManagerFactory.getIconManager(1).getIcon("catalogs64f.png");
        }else  if (key.equals("SwingLargeIconKey"))
        {
            return IconManagerFactory.getIconManager(1).getIcon("catalogs64f.png");
        }
        return super.getValue(key);
    }
}
