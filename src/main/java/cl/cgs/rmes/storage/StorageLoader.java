package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.garvonix.odb.core.ODBPersistent;

import java.io.File;

/**
 * Contrato para la persistencia de información de un proyecto RMES.
 * 
 */
public interface StorageLoader {

	/**
	 * Guarda en un archivo esta información.
	 * @throws StorageManagerException
	 */
	public abstract void save(File dir, Workspace ws, ODBPersistent persistent) throws StorageManagerException;

	/**
	 * Carga esta información.
	 * @return Una nueva instancia.
	 * @throws StorageManagerException
	 */
	public abstract ODBPersistent load(File dir, Workspace ws) throws StorageManagerException;

}
