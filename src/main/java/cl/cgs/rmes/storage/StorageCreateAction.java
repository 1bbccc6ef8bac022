/*
 * Asks for a new project name and creates the project through the StorageManager in a background
 * task with an indeterminate progress window. When reload is set, the project list is first read
 * again from disk, so the dialog checks the name against current folders. An exception from
 * createProject is caught by the worker and shown as a warning after the task ends.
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
 * Crea un proyecto nuevo, vacío, con el nombre que ingresa el usuario.
 */
public class StorageCreateAction extends SimpleAction {

	private final Window window;
	private final StorageManager storageManager;
	private final boolean reload;
	private final Boolean suite;
	/**
	 * Loaded once per action; it is null when the image is missing.
	 */
	private final Icon icon = IconManagerFactory.getIconManager(0).getIcon("nuevo.png");

	public StorageCreateAction(Window window, StorageManager storageManager, boolean reload, Boolean suite) {
		super(Keys.get("Nuevo"));
		this.window = window;
		this.storageManager = storageManager;
		this.reload = reload;
		this.suite = suite;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (reload) {
			storageManager.reload();
		}
		// The dialog proposes "Planta_", fully selected, and rejects names already in this list.
		StorageCreateDialog dialog = new StorageCreateDialog(window, "Planta_", storageManager.getProjectNames());
		dialog.showMe();
		if (!dialog.isOk()) {
			return;
		}
		final String name = dialog.getInput();
		// name is final so the anonymous worker can capture it; the created project becomes the
		// worker's output.
		StorageSwingWorker worker = new StorageSwingWorker() {
			@Override
			void process() throws StorageManagerException {
				setOutput(storageManager.createProject(name));
			}
		};
		Utilities.runIndeterminateTask(window, worker, Keys.Crear_nuevo_proyecto + ": " + name);
		StorageManagerException ex = worker.getException();
		if (ex == null) {
			// Listeners receive the new project as the new value.
			firePropertyChange("", null, worker.getOutput());
		} else {
			ex.printStackTrace();
			Utilities.showWarn(window, ex.getMessage());
		}
	}

	@Override
	public Object getValue(String key) {
		// The small icon is always this 16x16 image, and so is the large one outside the Suite; in
		// the Suite, the large icon comes from the superclass values.
		if (key.equals(Action.SMALL_ICON) || (key.equals(Action.LARGE_ICON_KEY) && !suite)) {
			return icon;
		}
		return super.getValue(key);
	}
}
