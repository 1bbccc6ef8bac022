package cl.cgs.rmes.context;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.RmesClipboard;
import cl.cgs.rmes.storage.StorageManager;

/**
 * La intefaz facilita los servicios basicos que todos los modulos de la
 * suite deberan usar de <b>Rmes</b>.
 */
public interface ModuleContext {

	/**
	 * Machine selected in the active workspace form, or null when no form is active.
	 */
	public Subsystem getSelectedMachine();
	/**
	 * Entrega el workspace que esta activo, null si no hay ninguno o no tiene
	 * permitido usar uno.
	 * @return el workspace activo, null si no hay ninguno o no tiene
	 * permitido usar uno.
	 */
	public Workspace getActiveWorkspace();
	
	/**
	 * Establece el workspace activo
	 * @param ws el workspace a establecerse.
	 */

	public void setActiveWorkspace(Workspace ws);
	
	/**
	 * Entrega el administrador de pestañas workspace.
	 * 
	 * @return the workspaceFormManager
	 */
	public WorkspaceFormManager getWorkspaceFormManager();
	
	/**
	 * Entrega el StorageManager el cual posee diferentes servicios que permiten
	 * la persistencia de los datos.
	 * 
	 * @return the storageManager
	 */
	public StorageManager getStorageManager();
	
	/**
	 * One clipboard shared by every module that uses this context.
	 */
	public RmesClipboard getClipboard();
}
