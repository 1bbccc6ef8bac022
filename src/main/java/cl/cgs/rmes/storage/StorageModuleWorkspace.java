/*
 * Saves and loads a Workspace as ODB binary storage in a given directory under the fixed prefix
 * "rmes", wrapping ODBException in a StorageManagerException with a localized message.
 * restoreWorkspace casts the restored object to Workspace, so it expects a directory written by
 * persistWorkspace with the same prefix.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.binary.ODBBinaryStorage;
import cl.garvonix.odb.core.ODBException;

import java.io.File;

public class StorageModuleWorkspace {
	public static final String PREFIX = "rmes";

	public void persistWorkspace(File dir, Workspace ws) throws StorageManagerException {
		try {
			ODBBinaryStorage storage = new ODBBinaryStorage();
			storage.persist(dir, ws, PREFIX);
		} catch (ODBException ex) {
			throw new StorageManagerException(Keys.get("Error_al_guardar_proyecto"), ex);
		}
	}

	public Workspace restoreWorkspace(File dir) throws StorageManagerException {
		try {
			ODBBinaryStorage storage = new ODBBinaryStorage();
			return (Workspace) storage.restore(dir, PREFIX);
		} catch (ODBException ex) {
			throw new StorageManagerException(Keys.get("Error_al_abrir_proyecto"), ex);
		}
	}
}
