/*
 * Opens the server configuration panel behind three checks in order: the actual flavor from
 * MainConfig must not be isAndina(), a login must exist, and its profile must be at least 4. The
 * panel is built against ConfigServer.getServerURL() and handed to property-change listeners under
 * the SERVER key rather than shown in its own window.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.storage.StorageSuiteServerPanel;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class ActionConfigurationServerSuite extends ControlledAction {

	private static final String name = Utilities.getString("Services");
	private static final Icon icon = IconManagerFactory.getIconManager().getIcon("configuracion_general.png");

	public ActionConfigurationServerSuite() {
		super(name, icon);
	}

	@Override
	public String getName() {
		return "Services";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The flavor check runs first, so under that flavor the user sees the unavailable message
		// even when not logged in.
		if (MainConfig.getInstance().getActualFlavor().isAndina()) {
			Utilities.showWarn(null, Keys.get("Reporte_no_disponible_en_esta_version"));
			return;
		}
		LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
		if (loginRmes == null) {
			ModalSuite.showWarn(null, Keys.get("Error_de_conexion"));
			return;
		}
		// Profiles 4 and 5 pass; profile 3 falls through to the permission warning.
		if (loginRmes.getUserPerfil() >= 4) {
			 StorageSuiteServerPanel panel = new StorageSuiteServerPanel(null, ConfigServer.getServerURL());
			 // The close button is hidden before the panel is passed on, so it offers no way to
			 // close itself wherever the listener places it.
			 panel.getButtonClose().setVisible(false);
			 firePropertyChange("SERVER", null, panel);
		} else {
			ModalSuite.showWarn(null, Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
		}
	}

	@Override
	public Object getValue(String key) {
		if (key.equals(Action.SHORT_DESCRIPTION)) {
			return Utilities.getString("Configurar Servidor");
		} else if (key.equals(Action.SMALL_ICON)) {
			return IconManagerFactory.getIconManager(1).getIcon(
					"services64f.png");
		} else if (key.equals("SwingLargeIconKey")) {
			return IconManagerFactory.getIconManager(1).getIcon(
					"services64f.png");
		} else {
			return super.getValue(key);
		}
	}

}
