/*
 * Deletes the folders of every selected project after a single Yes/No confirmation, and its action
 * is built with the DELETE key. If any selected project is open, it warns with that project's name
 * and deletes nothing. Projects are deleted one by one, and a failure does not stop the rest.
 * Afterwards listeners receive a property change.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Elimina del disco los proyectos seleccionados, después de confirmarlo. Los proyectos abiertos no
 * se eliminan.
 */
public class StorageDeleteAction extends SimpleAction {

	private final Window window;
	private final StorageManager storageManager;
	private final StorageManagerDialogContext context;
	private final Boolean suite;
	private final Icon icon = IconManagerFactory.getIconManager(0).getIcon("eliminar.png");

	public StorageDeleteAction(Window window, StorageManager storageManager, StorageManagerDialogContext context,
			Boolean suite) {
		// The extra arguments give a command name and the DELETE key, the same way the create
		// dialog builds its Enter and Escape shortcuts.
		super(Keys.get("Eliminar"), "delete_action", "DELETE");
		this.window = window;
		this.storageManager = storageManager;
		this.context = context;
		this.suite = suite;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RmesProject[] projects = context.getSelectedProjects();
		if (projects == null || projects.length == 0) {
			Utilities.showWarn(window, Keys.get("Seleccione_un_projecto"));
			return;
		}
		// This check runs before the confirmation, so one open project blocks the whole batch.
		for (RmesProject project : projects) {
			if (project.isOpen()) {
				Utilities.showWarn(window, Keys.get2("Debe cerrar el proyecto antes de eliminarlo") + ": " + project.getName());
				return;
			}
		}
		int option = JOptionPane.showConfirmDialog(window, Keys.Eliminar_proyectos_seleccionados + "?",
				Keys.get("Eliminar"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// Closing the confirmation window counts as No.
		if (option != JOptionPane.YES_OPTION) {
			return;
		}
		StorageManagerException error = null;
		for (RmesProject project : projects) {
			try {
				// deleteProject removes a project from the manager's list only after its folder is
				// gone, so a project that fails stays listed.
				storageManager.deleteProject(project);
			} catch (StorageManagerException ex) {
				// Each failure prints its stack trace, but only the last one is kept for
				// listeners.
				ex.printStackTrace();
				error = ex;
			}
		}
		// The new value is the last failure, or null when every project was deleted.
		firePropertyChange("", null, error);
	}

	@Override
	public Object getValue(String key) {
		// Same icon rule as the other storage actions: the small icon always, and the large icon
		// only outside the Suite.
		if (key.equals(Action.SMALL_ICON) || (key.equals(Action.LARGE_ICON_KEY) && !suite)) {
			return icon;
		}
		return super.getValue(key);
	}
}
