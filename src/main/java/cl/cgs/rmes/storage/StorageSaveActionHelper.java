/*
 * Saves the project that owns a workspace through the StorageManager. When no project is
 * registered for the workspace, it warns of an inconsistency. If the user agrees and accepts a
 * name in StorageCreateDialog, it creates a project, attaches the workspace and saves it.
 * Declining either prompt saves nothing and returns normally, and a null workspace throws.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import javax.swing.JOptionPane;

public class StorageSaveActionHelper {
	
	public void save(Window window, StorageManager storageManager, Workspace ws) throws StorageManagerException {
		
		if (ws != null) {
			RmesProject project = storageManager.getProject(ws);

			if (project != null) {
				storageManager.saveProject(project);
			} else {        
				String msg1 = Keys.get2("Se ha detectado una inconsistencia en el directorio de proyectos");
				String msg2 = Keys.get2("Se creara un nuevo proyecto");
				int option = JOptionPane.showConfirmDialog(null, msg1 + "\n" + msg2, Keys.get("Guardar"),
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				
				if (option == JOptionPane.YES_OPTION) {
					// The suggested name is the root subsystem's name; StorageCreateDialog
					// receives the existing project names along with it.
					String dname = ws.getChain().getRootSubsystem().getName();
					StorageCreateDialog dialog = new StorageCreateDialog(window, dname, storageManager.getProjectNames());
					dialog.showMe();
					
					if (dialog.isOk()) {
						dname = dialog.getInput();
						project = storageManager.createProject(dname);
						// The workspace is attached before the save, so later getProject(ws)
						// lookups find this new project.
						project.setWorkspace(ws);
						storageManager.saveProject(project);
					}
				}
			}
		} else {
			throw new StorageManagerException(Keys.Sin_espacio_de_trabajo);
		}
	}
}
