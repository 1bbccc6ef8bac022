package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.binary.ODBBinaryContextImpl;
import cl.garvonix.odb.binary.ODBBinaryStorage;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.io.File;
import java.util.HashSet;

/**
 * Contrato para la persistencia de información de un proyecto RMES.
 * 
 */
public abstract class StorageLoaderAbstract implements StorageLoader{
	
	/**
	 * Base loader that stores one kind of project data in a subfolder of the project directory, as
	 * ODB binary files named with a prefix.
	 */
	public StorageLoaderAbstract() {
	}
	
	/**
	 * Directorio donde se almacena la información. 
	 * Este directorio cuelga de un proyecto RMES.
	 */
	public abstract String getDir();
	
	/**
	 * Un prefijo para identificar esta información en el proyecto RMES.
	 */
	public abstract String getPrefix();
	
	/**
	 * Crea una instancia de persistencia por defecto.
	 * @return una valor por defecto.
	 */
	public abstract ODBPersistent createDefault();

	/**
	 * @return las clases acepatadas.
	 */
	public abstract HashSet<Class> getAllowedClasses();
	
	/**
	 * Carga netamente al proyecto RMES asociado a un cromosoma.
	 * @return Una nueva instancia.
	 * @throws StorageManagerException 
	 */
	public final ODBPersistent load(Chain chain) throws StorageManagerException{
		// A chain without a workspace, or a workspace without a project, gets the default value
		// instead of an error.
		if(chain.getWorkspace()!=null){
			return load(chain.getWorkspace());
		}
		return createDefault();
	}
	
	/**
	 * Carga netamente al proyecto RMES asociado a un  workspace.
	 * @return Una nueva instancia.
	 * @throws StorageManagerException 
	 */
	public final ODBPersistent load(Workspace ws) throws StorageManagerException{
		if(ws.getProject() != null){
			return load(ws.getProject());
		}
		return createDefault();
	}
	
	/**
	 * Carga al proyecto RMES asociado a un workspace.
	 * @return Una nueva instancia.
	 * @throws StorageManagerException 
	 */
	public final ODBPersistent load(RmesProject project) throws StorageManagerException{
		// Data lives in the getDir() subfolder of the project directory.
		File pfile = project.getDirectory();
		File gdir = new File(pfile,getDir());
		return load(gdir, project.getWorkspace());
	}
	/**
	 * Carga esta información.
	 * @return Una nueva instancia.
	 * @throws StorageManagerException 
	 */
	public ODBPersistent load(File dir, Workspace ws) throws StorageManagerException{
		// A missing folder is created and the default returned, so the first load of a new project
		// does not fail.
		if(!dir.exists()){
			// Crear y devolver el valor por defecto.
			dir.mkdir();
			return createDefault();
		}
		ODBBinaryStorage storage = new ODBBinaryStorage();
		try {
			// An existing folder with no files for this prefix also gives the default.
			if(ODBBinaryStorage.existsFiles(dir, getPrefix())){
				return storage.restore(dir, getPrefix());
			}else{
				return createDefault();
			}
		} catch (ODBException ex) {
			ex.printStackTrace();
			// The prefix is added to the message so the user can see which kind of data failed to
			// load.
			throw new StorageManagerException(Keys.get("Error_al_cargar_modulo_persistente") + ": " + getPrefix(), ex);
		}
	}
	
	/**
	 * Guarda la información del cromosoma sobre su proyecto.
	 * @throws StorageManagerException 
	 */
	public final void save(Chain chain, ODBPersistent persistent)throws StorageManagerException{
		// No null check on the workspace or project, unlike load; a chain with no workspace fails
		// here.
		save(chain.getWorkspace(), persistent);
	}
	
	/**
	 * Guarda la información del workspace sobre su proyecto.
	 * @throws StorageManagerException 
	 */
	public final void save(Workspace ws, ODBPersistent persistent)throws StorageManagerException{
		save(ws.getProject(), persistent);
	}
	
	/**
	 * Guarda la información del proyecto.
	 * @throws StorageManagerException 
	 */
	public final void save(RmesProject project, ODBPersistent persistent)throws StorageManagerException{
		File pfile = project.getDirectory();
		File gdir = new File(pfile,getDir());
		save(gdir, project.getWorkspace(), persistent);
	}

	/**
	 * Guarda la información.
	 * @throws StorageManagerException 
	 */
	public void save(File dir, Workspace ws, ODBPersistent persistent)throws StorageManagerException{
		try {
			if(!dir.exists()){
				dir.mkdir();
			}
			ODBBinaryStorage storage = new ODBBinaryStorage();
			ODBBinaryContextImpl context = new ODBBinaryContextImpl();
			// Only the classes from getAllowedClasses may be written to the binary context.
			context.setAllowedClasses(getAllowedClasses());
			storage.persist(dir, persistent, getPrefix(), context);
		} catch (ODBException ex) {
			ex.printStackTrace();
			throw new StorageManagerException(Keys.get("Error_al_guardar_modulo_persistente") + ": " + getPrefix(), ex);
		}
	}
}
