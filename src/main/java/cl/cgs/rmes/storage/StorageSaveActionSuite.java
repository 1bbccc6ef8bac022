/*
 * Swing action fixed at construction to one workspace and one StorageManager. It confirms with the
 * user, then saves on the calling thread through StorageSaveActionHelper. Success is reported only
 * when the workspace has a project afterwards. StorageManagerException messages are logged and
 * shown as warnings. A null workspace gives a warning and nothing else.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * Acción para guardar el espacio de trabajo indicado, previa confirmación.
 */
public class StorageSaveActionSuite extends SimpleAction {
    private static final Logger LOG = Logger
            .getLogger(StorageSaveActionSuite.class);
    private Icon iconMenu = IconManagerFactory.getIconManager(0).getIcon("menu_guardar.png");
    private Icon iconButton = IconManagerFactory.getIconManager(0).getIcon("menu_guardar.png");
    private final Window window;
    private Workspace ws;
    private StorageManager sm; 
    
    
    /** Instancia un <code>StorageSaveActionSuite</code>. */
    public StorageSaveActionSuite(Window window, Workspace ws, StorageManager sm) {
        super(Keys.get("Guardar"));
        this.window = window;
		this.ws = ws;
		this.sm = sm;
    }
    
	@Override
	public void actionPerformed(ActionEvent e) {
		if (ws != null) {
			try {
				// The wait cursor is set before the confirmation dialog, so it stays on while the
				// dialog waits for an answer.
				window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				int save = ModalSuite.showConfirmDialog(this.window,
						Keys.get("Se_guardaran_los_datos_¿esta_seguro?"), Keys.get("Guardar_Cambios"));
				// Only Yes continues; any other answer, including closing the dialog, skips the
				// save without a message.
				if (save == JOptionPane.YES_OPTION) {
					StorageSaveActionHelper helper = new StorageSaveActionHelper();
					helper.save(this.window, sm, ws);
					// Without a project the user declined to create one, and nothing was saved.
					if (sm.getProject(ws) != null) {
						ModalSuite.showInfo(this.window, Keys.get("Archivo_guardado_exitosamente"));
					}
				}
			} catch (StorageManagerException ex) {
				LOG.error("Error al guardar", ex); // NOI18N
				ModalSuite.showWarn(window, ex.getMessage(), Keys.get("Guardar"));
			}
			// Reached after a save, after a declined confirmation, and after a caught
			// StorageManagerException.
			window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} else {
			ModalSuite.showWarn(window, Keys.Sin_espacio_de_trabajo, Keys.get("Guardar"));
		}
	}

	/**
	 * Same icon file and Ctrl+S accelerator as StorageSaveAction.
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
