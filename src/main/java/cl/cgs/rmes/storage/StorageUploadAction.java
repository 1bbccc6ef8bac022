/*
 * Uploads the first selected project to the suite server after a series of checks, stopping with a
 * warning at the first one that fails. The logged user's profile must be at least 1, a project
 * must be selected, it must have a workspace, and the server must pass a connection test. The
 * project is then saved and uploaded, and success fires a property change whose new value is the
 * project. When built with suite true, the action returns a suite icon for both its small and
 * large icon.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Sube al servidor de la suite el primer proyecto seleccionado, que debe estar abierto.
 */
public class StorageUploadAction extends SimpleAction {

	private final Window window;
	private final StorageManager storageManager;
	private final StorageManagerDialogContext context;
	private final Boolean suite;
	private final String providerURL;
	private final Icon iconSuite = new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/test/upload.png"));

	public StorageUploadAction(Window window, StorageManager storageManager, StorageManagerDialogContext context,
			Boolean suite, String providerURL) {
		super(Keys.get("Subir_Planta"));
		this.window = window;
		this.storageManager = storageManager;
		this.context = context;
		this.suite = suite;
		this.providerURL = providerURL;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
		if (loginRmes.getUserPerfil() < 1) {
			ModalSuite.showWarn(window, Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
			return;
		}
		RmesProject[] projects = context.getSelectedProjects();
		if (projects == null || projects.length == 0) {
			ModalSuite.showWarn(window, Keys.get("Seleccione_un_projecto"));
			return;
		}
		RmesProject project = projects[0];
		Workspace ws = project.getWorkspace();
		if (ws == null) {
			ModalSuite.showWarn(window, Keys.get("El_proyecto_no_se_encuentra_abierto"));
			return;
		}
		// The exporter is tied to the open project's workspace and to the provider URL given at
		// construction.
		PlantExporterUtilities pu = new PlantExporterUtilities(ws, getClass().getClassLoader(), providerURL);
		if (!pu.testConnection()) {
			ModalSuite.showWarn(window, "No se pudo establecer la conexión con el servidor");
			return;
		}
		try {
			// The server receives the project as it is stored, so it is saved first.
			storageManager.saveProject(project);
		} catch (StorageManagerException ex) {
			Utilities.showWarn(window, ex.getMessage());
			return;
		}
		if (pu.uploadPlanta(project)) {
			ModalSuite.showInfo(window, Keys.get("Planta_subida_correctamente"));
			// The empty property name carries no meaning. Listeners get the uploaded project as
			// the new value, and the null old value makes the change always differ.
			firePropertyChange("", null, project);
		} else {
			ModalSuite.showWarn(window, Keys.get("Error_al_subir_planta"));
		}
	}

	@Override
	public Object getValue(String key) {
		// Overriding getValue rather than storing the icon makes the suite icon win over any
		// stored icon. All other keys fall through to the stored values.
		if (suite && (key.equals(Action.SMALL_ICON) || key.equals(Action.LARGE_ICON_KEY))) {
			return iconSuite;
		}
		return super.getValue(key);
	}
}
