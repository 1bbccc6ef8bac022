/*
 * Swing action that reloads the StorageManager, shows a StorageManagerDialog to pick a project,
 * and passes the chosen RmesProject to listeners as the new value of a property change with an
 * empty name. Nothing is fired when the dialog ends without isOk. The manager comes either
 * straight from the caller or from the ModuleContext.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Acción para abrir un proyecto previamente abierto.
 */
public class StorageOpenAction extends SimpleAction {
	private final Window window;
	private final StorageManager storageManager;

	public StorageOpenAction(Window window, ModuleContext context) {
		super(Keys.get("Abrir"));
		this.window = window;
		this.storageManager = context.getStorageManager();
	}

	public StorageOpenAction(Window window, StorageManager storageManager) {
		super(Keys.get("Abrir"));
		this.window = window;
		this.storageManager = storageManager;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Reload comes first so the dialog lists the projects as they are on storage now.
		storageManager.reload();
		StorageManagerDialog dialog = new StorageManagerDialog(window, storageManager);
		dialog.showMe();

		if (dialog.isOk()) {
			RmesProject project = dialog.getProject();
			firePropertyChange("", null, project); // NOI18N
		}
	}

	/**
	 * Icon manager 0 gives the small icon and manager 1 the large one, both from abrir.png; the
	 * accelerator is Ctrl+O, and any other key falls back to the superclass.
	 */
	@Override
	public Object getValue(String key) {
		if (key.equals("SmallIcon"))
			return IconManagerFactory.getIconManager(0).getIcon("abrir.png");
		else if (key.equals("SwingLargeIconKey"))
			return IconManagerFactory.getIconManager(1).getIcon("abrir.png");
		else if (key.equals("AcceleratorKey"))
			return KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
		else
			return super.getValue(key);
	}
}
