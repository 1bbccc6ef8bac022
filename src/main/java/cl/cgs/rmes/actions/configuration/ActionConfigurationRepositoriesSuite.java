/*
 * Opens the plant repository manager dialog for the open workspace, provided a workspace exists
 * and the signed-in user's profile is not 1. Without a workspace it only shows an alert. getValue
 * supplies the tooltip text and one icon for both the small and large icon keys.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class ActionConfigurationRepositoriesSuite extends ControlledAction {

	private static final String name = Utilities.getString("Repositories");
	private static final Icon icon = IconManagerFactory.getIconManager().getIcon("configuracion_general.png");

	private final Workspace ws;

	public ActionConfigurationRepositoriesSuite(Workspace ws) {
		super(name, icon);
		this.ws = ws;
	}

	@Override
	public String getName() {
		return "Services";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ws != null) {
			LoginSuite login = LoginSuiteManager.getInstance().getLoginRmes();
			// Only profile 1 is turned away; any other value, such as 2 or 5, reaches the dialog.
			if (login.getUserPerfil() == 1) {
				ModalSuite.showWarn(null, Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
				return;
			}

			RepositoryManagerDialog rm = new RepositoryManagerDialog(null, ws);
			// The dialog is built fresh on each action, so nothing from an earlier opening is
			// reused.
			rm.showMe();
		} else {
			ModalSuite.showAlert(Utilities.getString("Debe_abrir_un_espacio_de_trabajo"));
		}
	}

	@Override
	public Object getValue(String key) {
		// key is dereferenced here, so a null key throws NullPointerException instead of reaching
		// super.getValue.
		if (key.equals(Action.SHORT_DESCRIPTION)) {
			return Utilities.getString("Repositorios de planta");
		} else if (key.equals(Action.SMALL_ICON)) {
			return IconManagerFactory.getIconManager(1)
					.getIcon("configure64f.png");
		} else if (key.equals("SwingLargeIconKey")) {
			return IconManagerFactory.getIconManager(1)
					.getIcon("configure64f.png");
		} else {
			return super.getValue(key);
		}
	}

}
