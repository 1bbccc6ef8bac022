/*
 * Swing action that saves the project of the active workspace through StorageSaveActionHelper,
 * inside a SwingWorker run as an indeterminate task. With no active workspace it only shows a
 * warning. A StorageManagerException is logged and its message shown as a warning. The success
 * message appears in done only when the helper returned normally and a project existed for the
 * workspace afterwards.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Acción para guardar el proyecto del espacio de trabajo activo.
 */
public class StorageSaveAction extends SimpleAction {
    private static final Logger LOG = Logger
            .getLogger(StorageSaveAction.class);
	private final Window window;
    private final ModuleContext context;
	private final Icon iconMenu = IconManagerFactory.getIconManager(0).getIcon("menu_guardar.png");
	private final Icon iconButton = IconManagerFactory.getIconManager(0).getIcon("menu_guardar.png");

    /** Instancia un <code>StorageSaveAction</code>. */
    public StorageSaveAction(Window window, ModuleContext context) {
        super(Keys.get("Guardar"));
        this.window = window;
        this.context = context;
    }
    
	@Override
	public void actionPerformed(final ActionEvent e) {
	    // Captured once, before the worker starts, so the task saves the workspace that was active
	    // at the time of the click.
	    final Workspace ws = context.getActiveWorkspace();

		if (ws != null) {
		    Utilities.runIndeterminateTask (window, new SwingWorker() {
				// Only report success when the save actually completed
				private boolean saved = false;

				@Override
				protected Object doInBackground() throws Exception {
					try {
						StorageSaveActionHelper helper = new StorageSaveActionHelper();
		                helper.save(window, context.getStorageManager(), ws);
		                // Without a project the user declined to create one, and nothing was saved.
		                saved = context.getStorageManager().getProject(ws) != null;
					} catch (StorageManagerException ex) {
						LOG.error("Error al guardar", ex); // NOI18N
						ModalSuite.showWarn(window, ex.getMessage(), Keys.get("Guardar"));
					}
					return null;
				}

				@Override
				protected void done() {
					// done runs after doInBackground has finished, so the flag holds its final
					// value. It stays false after an exception or when no project existed.
					if (saved) {
						ModalSuite.showInfo(window, Keys.get("Datos_guardados_correctamente"));
					}
				}
				
			}, "<html><font color='red'>Detener esta tarea puede generar archivos corruptos</font></html>");
			
		} else {
			ModalSuite.showWarn(window, Keys.Sin_espacio_de_trabajo, Keys.get("Guardar"));
		}
	}

	/**
	 * Both icons come from menu_guardar.png, and Ctrl+S is the accelerator; any other key falls
	 * back to the superclass.
	 */
	@Override
	public Object getValue(String key) {

		if (key.equals("SmallIcon"))
			return iconMenu;
		else if (key.equals("SwingLargeIconKey"))
			return iconButton;
		else if (key.equals("AcceleratorKey"))
			return KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
		else
			return super.getValue(key);
	}
}
