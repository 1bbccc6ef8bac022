/*
 * Closes the open workspace of the first selected project, first asking whether to save when the
 * workspace has unsaved changes. Yes saves through the StorageManager and then closes, and No
 * closes without saving. Cancel, dismissing the prompt, or a failed save leaves the project open.
 * After closing, the workspace's internal frame is disposed and listeners receive a property
 * change whose new value is the closed project.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/**
 * Cierra el espacio de trabajo del primer proyecto seleccionado, preguntando antes si se guardan
 * sus cambios.
 */
public class StorageCloseAction extends SimpleAction {

	private final Window window;
	private final StorageManager storageManager;
	private final StorageManagerDialogContext context;

	public StorageCloseAction(Window window, StorageManager storageManager, StorageManagerDialogContext context) {
		super(Keys.get("Cerrar"));
		this.window = window;
		this.storageManager = storageManager;
		this.context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RmesProject[] projects = context.getSelectedProjects();
		if (projects == null || projects.length == 0) {
			Utilities.showWarn(window, Keys.get("Seleccione_un_projecto"));
			return;
		}
		// Only the first selected project is handled; any others in the selection are ignored.
		RmesProject project = projects[0];
		Workspace ws = project.getWorkspace();
		// A null workspace means the project is not open, so there is nothing to close.
		if (ws == null) {
			Utilities.showWarn(window, Keys.get("El_proyecto_no_se_encuentra_abierto"));
			return;
		}
		if (ws.needStorage()) {
			int option = JOptionPane.showConfirmDialog(window,
					project.getName() + "\n" + Keys.get("Desea_guardar_los_cambios_realizados_al_sistema?"),
					Keys.get("Guardar_cambios"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (option == JOptionPane.YES_OPTION) {
				try {
					storageManager.saveProject(project);
				} catch (StorageManagerException ex) {
					ex.printStackTrace();
					Utilities.showWarn(window, ex.getMessage());
					return;
				}
			} else if (option != JOptionPane.NO_OPTION) {
				return;
			}
		}
		WorkspaceFormInterface form = ws.getForm();
		storageManager.closeProject(project);
		// The workspace's window goes with it.
		if (form instanceof JInternalFrame) {
			((JInternalFrame) form).dispose();
		}
		firePropertyChange("", null, project);
	}
}
