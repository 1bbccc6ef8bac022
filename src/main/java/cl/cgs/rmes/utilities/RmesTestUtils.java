package cl.cgs.rmes.utilities;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.storage.RMESOpenFileException;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.storage.StorageManagerUtils;

import java.io.File;

/**
 * Carga de espacios de trabajo de prueba
 */
public final class RmesTestUtils {

	private RmesTestUtils() {
	}

	/**
	 * Abre el proyecto de nombre namePlant guardado (en el formato de proyectos del almacenamiento)
	 * en la carpeta dirParent, y devuelve su espacio de trabajo.
	 *
	 * @throws RMESOpenFileException
	 *             si la carpeta no existe
	 * @throws StorageManagerException
	 *             si el proyecto no esta o no se puede leer
	 */
	public static Workspace loadTestWorkspaceNewStorageFormat(File dirParent, String namePlant)
			throws RMESOpenFileException, StorageManagerException {
		// Only the folder is checked here. A missing project inside it is reported by openProject.
		if (!dirParent.isDirectory()) {
			throw new RMESOpenFileException("Archivo no encontrado: " + dirParent.getAbsolutePath());
		}
		// The storage is rooted at dirParent and namePlant names the project inside it.
		RmesProject project = StorageManagerUtils.openProject(new StorageManager(dirParent), namePlant);
		return project.getWorkspace();
	}
}
