/*
 * Opens the properties panel for the open workspace after checking the signed-in user's profile.
 * actionPerformed first requires a workspace, then applies one of two profile rules chosen by
 * Utilities.runningAndina(). On success it builds a PropertiesPanel over the workspace and storage
 * manager and hands it to property-change listeners instead of showing it itself. getValue
 * supplies the tooltip and both icon sizes.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.settings.properties.PropertiesPanel;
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

public class ActionConfigurationPropertiesSuite extends ControlledAction {

	/**
	 * Static so the constructor can pass it to super before any instance field is set.
	 */
	private static final String name = Utilities.getString("Properties");
	private static final Icon icon = IconManagerFactory.getIconManager().getIcon("configuracion_general.png");

	private final Workspace ws;
	private final StorageManager storageManager;

	public ActionConfigurationPropertiesSuite(Workspace ws, StorageManager storageManager) {
		super(name, icon);
		this.ws = ws;
		this.storageManager = storageManager;
	}

	@Override
	public String getName() {
		return "Services";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ws != null) {
			LoginSuite login = LoginSuiteManager.getInstance().getLoginRmes();
			if (Utilities.runningAndina()) {
				// Under runningAndina() only profile 5 passes; any other value, such as 4, gets
				// the warning.
				if (login.getUserPerfil() != 5) {
					ModalSuite.showWarn(null,
							Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
					return;
				}
			} else {
				// Otherwise every profile except 1 passes, so profile 2 proceeds while 1 is
				// refused.
				if (login.getUserPerfil() == 1) {
					ModalSuite.showWarn(null,
							Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
					return;
				}
			}

			PropertiesPanel panel = new PropertiesPanel(null, storageManager, ws);
			// The old value is null, so listeners receive the new panel under the PROPERTIES key
			// and decide where to display it.
			firePropertyChange("PROPERTIES", null, panel);

		} else {
			ModalSuite.showAlert(Utilities.getString("Debe_abrir_un_espacio_de_trabajo"));
		}
	}

	@Override
	public Object getValue(String key) {
		if (key.equals(Action.SHORT_DESCRIPTION)) {
			return Utilities.getString("Propiedades de Planta");
		} else if (key.equals(Action.SMALL_ICON)) {
			return IconManagerFactory.getIconManager(1)
					.getIcon("properties64f.png");
		} else if (key.equals("SwingLargeIconKey")) {
			return IconManagerFactory.getIconManager(1)
					.getIcon("properties64f.png");
		} else {
			return super.getValue(key);
		}
	}

}
