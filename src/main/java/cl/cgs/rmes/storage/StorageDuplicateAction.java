/*
 * Copies the saved folder of the first selected project into a new project in a background task,
 * then passes the copy to listeners. createDefaultProjectName picks a free name: "Planta" gives
 * "Planta_1", or "Planta_2" if "Planta_1" exists. The copy gets a fresh creation date. Unsaved
 * changes in an open workspace are not copied. Errors are shown as a warning.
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

/**
 * Duplica el primer proyecto seleccionado, tal como está guardado, con un nombre libre.
 */
public class StorageDuplicateAction extends SimpleAction {

	private final Window window;
	private final StorageManager storageManager;
	private final StorageManagerDialogContext context;
	private final Boolean suite;
	private final Icon icon = IconManagerFactory.getIconManager(0).getIcon("duplicar.png");

	public StorageDuplicateAction(Window window, StorageManager storageManager, StorageManagerDialogContext context,
			Boolean suite) {
		super(Keys.get("Duplicar"));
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
		// final so the worker can capture it; only the first selected project is duplicated.
		final RmesProject project = projects[0];
		StorageSwingWorker worker = new StorageSwingWorker() {
			@Override
			void process() throws StorageManagerException {
				setOutput(storageManager.duplicateProject(project));
			}
		};
		Utilities.runIndeterminateTask(window, worker, Keys.get("Duplicar") + ": " + project.getName());
		StorageManagerException ex = worker.getException();
		if (ex == null) {
			// The new value is the copied project.
			firePropertyChange("", null, worker.getOutput());
		} else {
			ex.printStackTrace();
			Utilities.showWarn(window, ex.getMessage());
		}
	}

	@Override
	public Object getValue(String key) {
		// The small icon is always used; the large icon is used only outside the Suite.
		if (key.equals(Action.SMALL_ICON) || (key.equals(Action.LARGE_ICON_KEY) && !suite)) {
			return icon;
		}
		return super.getValue(key);
	}
}
