package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.converter.converter.RmesVersion;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.main.storage.RMESOpenFileException;
import cl.cgs.rmes.main.storage.RMESSaveFileException;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesException;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.zip.RmesZipException;
import cl.cgs.rmes.utilities.zip.Zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Administra los proyectos RMES guardados en un directorio de almacenamiento. Cada proyecto es un
 * directorio con el espacio de trabajo en el almacén binario (ver {@link StorageModuleWorkspace}),
 * los datos de sus repositorios, la información de creación y modificación y los datos que los
 * módulos guardan a través de {@link StorageLoader}. Un archivo <i>.rmes</i> es el directorio del
 * proyecto comprimido; también se importan los archivos <i>.rmes</i> de versiones anteriores.
 */
public class StorageManager {

	private static final Logger LOG = Logger.getLogger(StorageManager.class);

	/**
	 * Directorio de almacenamiento por defecto, relativo al directorio de trabajo, como "conf".
	 */
	private static final String DEFAULT_STORAGE_DIR = "storage";
	/**
	 * Subdirectorio del proyecto donde se guardan las tuplas de los repositorios.
	 */
	private static final String REPOSITORIES_DIR = "repositories";
	/**
	 * Written once; saveProject adds it only when missing, while duplicating and saving as write a
	 * new one.
	 */
	private static final String INFO_CREATION = "info_creation.json";
	private static final String INFO_MODIFIED = "info_modified.json";
	/**
	 * Archivos temporales que no se exportan.
	 */
	private static final String SKIP_PATTERN = ".*temp|.*tmp";
	/**
	 * Entrada del documento en los archivos .rmes de versiones anteriores.
	 */
	private static final String OLD_FORMAT_ENTRY = "mes";

	private final File storageDir;
	/**
	 * getProjects hands out this list itself, and reload refills it in place, so callers see every
	 * change.
	 */
	private final List<RmesProject> projects = new ArrayList<RmesProject>();
	/**
	 * Set to null by reload once it is no longer listed, and by closeProject.
	 */
	private RmesProject activo;

	public StorageManager() {
		this(new File(DEFAULT_STORAGE_DIR));
	}

	public StorageManager(File storageDir) {
		this.storageDir = storageDir;
		reload();
	}

	public File getStorageDir() {
		return storageDir;
	}

	/**
	 * Vuelve a leer los proyectos del directorio de almacenamiento. Los proyectos ya conocidos se
	 * mantienen (con su espacio de trabajo, si están abiertos).
	 */
	public final synchronized void reload() {
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
		File[] dirs = storageDir.listFiles();
		if (dirs == null) {
			// listFiles gives null when the folder cannot be read, which is treated as an empty
			// folder.
			dirs = new File[0];
		}
		// Sorting the Files sorts by path, so the list follows folder-name order.
		Arrays.sort(dirs);
		List<RmesProject> reloaded = new ArrayList<RmesProject>();
		for (File dir : dirs) {
			if (!dir.isDirectory()) {
				continue;
			}
			RmesProject project = new RmesProject(dir);
			// indexOf compares with equals; the known instance is kept so an open project keeps
			// its workspace.
			int i = projects.indexOf(project);
			if (i >= 0) {
				project = projects.get(i);
			}
			project.setSizeInfo();
			reloaded.add(project);
		}
		// Un proyecto abierto sigue en la lista aunque su directorio ya no exista.
		for (RmesProject project : projects) {
			if (project.isOpen() && !reloaded.contains(project)) {
				reloaded.add(project);
			}
		}
		// The list is refilled rather than replaced, so the reference from getProjects stays
		// valid.
		projects.clear();
		projects.addAll(reloaded);
		if (activo != null && !projects.contains(activo)) {
			activo = null;
		}
	}

	public List<RmesProject> getProjects() {
		return projects;
	}

	public List<String> getProjectNames() {
		List<String> names = new ArrayList<String>();
		for (RmesProject project : projects) {
			names.add(project.getName());
		}
		return names;
	}

	/**
	 * @return el proyecto con ese nombre, null si no existe.
	 */
	public RmesProject getProject(String name) {
		for (RmesProject project : projects) {
			if (project.getName().equals(name)) {
				return project;
			}
		}
		return null;
	}

	/**
	 * @return el proyecto que tiene abierto ese espacio de trabajo, null si no hay ninguno.
	 */
	public RmesProject getProject(Workspace ws) {
		// Compares the workspace by identity, not with equals.
		for (RmesProject project : projects) {
			if (project.getWorkspace() == ws) {
				return project;
			}
		}
		// A project that is not listed still counts, but only if it points back to this same
		// workspace.
		RmesProject project = ws.getProject();
		if (project != null && project.getWorkspace() == ws) {
			return project;
		}
		return null;
	}

	public RmesProject getActivo() {
		return activo;
	}

	public void setActiva(RmesProject project) {
		this.activo = project;
	}

	/**
	 * @return verdadero si el proyecto en esa posición de {@link #getProjects()} es el activo.
	 */
	public boolean isActiva(int index) {
		// When no project is active, the index is not read at all; otherwise an index out of range
		// throws IndexOutOfBoundsException.
		return activo != null && projects.get(index) == activo;
	}

	/**
	 * Nombre del proyecto para un archivo .rmes: el nombre del archivo sin su última extensión.
	 */
	public String getDefaultProjectName(File rmesFile) {
		String name = rmesFile.getName();
		int i = name.lastIndexOf('.');
		// A name whose only dot comes first is kept whole: ".rmes" stays ".rmes", while
		// "planta.v2.rmes" gives "planta.v2".
		return i > 0 ? name.substring(0, i) : name;
	}

	/**
	 * Un nombre libre a partir de otro, agregándole un número: "Planta" da "Planta_1", o
	 * "Planta_2" si el anterior ya existe.
	 */
	public String createDefaultProjectName(String name) {
		List<String> names = getProjectNames();
		int n = 1;
		String candidate = name + "_" + n;
		// The disk is checked as well as the list, so an unlisted folder or plain file with that
		// name is skipped too.
		while (names.contains(candidate) || new File(storageDir, candidate).exists()) {
			n++;
			candidate = name + "_" + n;
		}
		return candidate;
	}

	/**
	 * Crea un proyecto nuevo con un espacio de trabajo vacío, que queda guardado en disco. El
	 * espacio de trabajo queda como importado: {@link RmesProject#swap()} lo deja abierto.
	 */
	public synchronized RmesProject createProject(String name) throws StorageManagerException {
		File dir = createProjectDir(name);
		RmesProject project = new RmesProject(dir);
		Workspace ws = new Workspace(name);
		// Una planta nueva parte con su primer equipo: una planta tiene al menos un bloque.
		ws.addEquipment(ws.getChain().getRootSubsystem(),
				new Equipment(Utilities.getDefaultNicknameForSubsystem("Equipo_", ws)));
		writeWorkspace(dir, ws);
		writeInfo(dir, INFO_CREATION, "creation.date", new Date());
		writeInfo(dir, INFO_MODIFIED, "last.modification", new Date());
		// Lo guardado coincide con el espacio de trabajo.
		ws.store();
		project.setImportedWorkspace(ws);
		addProject(project);
		return project;
	}

	/**
	 * Abre el proyecto: lee su espacio de trabajo del disco. Un proyecto ya abierto no se lee de
	 * nuevo.
	 */
	public synchronized void openProject(RmesProject project) throws StorageManagerException {
		if (project.getWorkspace() != null) {
			return;
		}
		Workspace ws = createWorkspace(project.getDirectory());
		ws.setProject(project);
		// The workspace and the project point to each other; closeProject clears both links.
		project.setWorkspace(ws);
		ws.lowerModifiedFlag();
	}

	/**
	 * Lee el espacio de trabajo guardado en un directorio de proyecto, con los datos de sus
	 * repositorios.
	 */
	public Workspace createWorkspace(File dir) throws StorageManagerException {
		StorageModuleWorkspace module = new StorageModuleWorkspace();
		Workspace ws = module.restoreWorkspace(dir);
		File repoDir = new File(dir, REPOSITORIES_DIR);
		List<IRepository> repositories = ws.getChain().getRepositoryManager().getRepositories();
		try {
			for (int i = 0; i < repositories.size(); i++) {
				// Repository i is read from repository_i.dat, so the count and order of
				// repositories must match those at the last save.
				repositories.get(i).restoreFromFile(getRepositoryFile(repoDir, i));
			}
		} catch (IOException ex) {
			throw new StorageManagerException(Keys.get("Error_al_abrir_proyecto"), ex);
		}
		ws.restore();
		return ws;
	}

	/**
	 * Cierra el proyecto sin guardarlo.
	 */
	public synchronized void closeProject(RmesProject project) {
		Workspace ws = project.getWorkspace();
		if (ws != null) {
			// With the back link cleared, getProject(ws) no longer finds this project.
			ws.setProject(null);
		}
		project.setWorkspace(null);
		if (activo == project) {
			activo = null;
		}
	}

	/**
	 * Guarda en su directorio el espacio de trabajo abierto del proyecto. Un proyecto cerrado ya
	 * está guardado.
	 */
	public synchronized void saveProject(RmesProject project) throws StorageManagerException {
		Workspace ws = project.getWorkspace();
		if (ws == null) {
			return;
		}
		File dir = project.getDirectory();
		// Recreates the folder of an open project that was removed from disk; reload keeps such
		// projects in the list.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new StorageManagerException(Keys.get("El_directorio_no_pudo_ser_creado") + ": " + dir.getName());
		}
		// Relinks the workspace to this project before writing; saveProjectAs relies on this for
		// the copy.
		ws.setProject(project);
		writeWorkspace(dir, ws);
		if (!new File(dir, INFO_CREATION).exists()) {
			writeInfo(dir, INFO_CREATION, "creation.date", new Date());
		}
		writeInfo(dir, INFO_MODIFIED, "last.modification", new Date());
		ws.store();
		if (!projects.contains(project)) {
			addProject(project);
		}
	}

	/**
	 * Copia el proyecto con otro nombre; el espacio de trabajo abierto pasa a la copia, que se
	 * guarda, y el proyecto original queda cerrado con lo que tenía guardado.
	 */
	public synchronized void saveProjectAs(RmesProject project, String name) throws StorageManagerException {
		File dir = createProjectDir(name);
		// The copy starts from the saved state on disk; saveProject at the end then writes the
		// open workspace over it.
		copyDirectory(project.getDirectory(), dir);
		RmesProject copy = new RmesProject(dir);
		Workspace ws = project.getWorkspace();
		// The original is closed without writing, so its folder keeps its last saved state.
		project.setWorkspace(null);
		copy.setWorkspace(ws);
		// Only the creation date is set here; saveProject writes the modification date.
		writeInfo(dir, INFO_CREATION, "creation.date", new Date());
		addProject(copy);
		// The active project follows the workspace to the copy.
		if (activo == project) {
			activo = copy;
		}
		saveProject(copy);
	}

	/**
	 * Copia el proyecto, tal como está guardado, en un proyecto nuevo con un nombre libre.
	 */
	public synchronized RmesProject duplicateProject(RmesProject project) throws StorageManagerException {
		String name = createDefaultProjectName(project.getName());
		File dir = createProjectDir(name);
		// A copy from disk only: unsaved changes of an open project are not included.
		copyDirectory(project.getDirectory(), dir);
		writeInfo(dir, INFO_CREATION, "creation.date", new Date());
		RmesProject copy = new RmesProject(dir);
		addProject(copy);
		return copy;
	}

	/**
	 * Cambia el nombre (el directorio) de un proyecto cerrado.
	 */
	public synchronized void rename(RmesProject project, String name) throws StorageManagerException {
		if (project.isOpen()) {
			throw new StorageManagerException(Keys.get2("Debe cerrar el proyecto antes de renombrarlo"));
		}
		File dir = new File(storageDir, name);
		if (dir.exists()) {
			throw new StorageManagerException(Keys.get("Ya_existe_un_proyecto_con_el_mismo_nombre") + ": " + name);
		}
		// renameTo reports failure by returning false, not by throwing.
		if (!project.getDirectory().renameTo(dir)) {
			throw new StorageManagerException(Keys.get("El_directorio_no_pudo_ser_creado") + ": " + name);
		}
		// The same instance is kept and only its directory changes.
		project.setDirectory(dir);
		project.setSizeInfo();
	}

	/**
	 * Borra del disco el directorio del proyecto.
	 */
	public synchronized void deleteProject(RmesProject project) throws StorageManagerException {
		try {
			// If the folder cannot be deleted, the exception is thrown before the project is
			// closed or removed from the list.
			FileUtils.deleteDirectory(project.getDirectory());
		} catch (IOException ex) {
			throw new StorageManagerException(Keys.get("Error_al_eliminar_proyecto") + ": " + project.getName(), ex);
		}
		closeProject(project);
		projects.remove(project);
	}

	/**
	 * Importa un archivo .rmes como un proyecto con el nombre del archivo.
	 */
	public RmesProject importProject(File rmesFile) throws StorageManagerException {
		return importProject(getDefaultProjectName(rmesFile), rmesFile);
	}

	/**
	 * Importa un archivo .rmes como un proyecto con el nombre dado. Un archivo de versiones
	 * anteriores se lee y se guarda en el formato actual; el espacio de trabajo leído queda como
	 * importado en el proyecto.
	 */
	public synchronized RmesProject importProject(String name, File rmesFile) throws StorageManagerException {
		boolean oldFormat;
		try (ZipFile zip = new ZipFile(rmesFile)) {
			// Only an entry named OLD_FORMAT_ENTRY marks the old format; any other readable zip is
			// taken as an exported project folder.
			oldFormat = zip.getEntry(OLD_FORMAT_ENTRY) != null;
		} catch (IOException ex) {
			throw new StorageManagerException(Keys.get("Tipo_de_archivo_no_soportado") + ": " + rmesFile.getName(), ex);
		}
		RmesProject project;
		if (oldFormat) {
			Workspace ws;
			RmesVersion version;
			try {
				// The version is read first because reading the workspace needs it.
				version = StorageOdb.getInstance().getRmesVersion(rmesFile);
				ws = StorageOdb.getInstance().createWorkspace(rmesFile, version);
			} catch (IOException | RMESOpenFileException ex) {
				// This happens before the project directory is created, so a file that cannot be
				// read leaves nothing on disk.
				throw new StorageManagerException(Keys.get("Error_al_abrir_proyecto") + ": " + rmesFile.getName(), ex);
			}
			File dir = createProjectDir(name);
			project = new RmesProject(dir);
			writeWorkspace(dir, ws);
			writeInfo(dir, INFO_CREATION, "creation.date", new Date());
			writeInfo(dir, INFO_MODIFIED, "last.modification", new Date());
			ws.store();
			project.setImportedWorkspace(ws);
			project.setImportedVersion(version);
		} else {
			File dir = createProjectDir(name);
			unzip(rmesFile, dir);
			// An archive without creation info gets the import date as its creation date.
			if (!new File(dir, INFO_CREATION).exists()) {
				writeInfo(dir, INFO_CREATION, "creation.date", new Date());
			}
			project = new RmesProject(dir);
		}
		addProject(project);
		return project;
	}

	/**
	 * Exporta el proyecto, tal como está guardado, a un archivo .rmes.
	 */
	public void exportProject(RmesProject project, File rmesFile) throws StorageManagerException {
		try {
			// Entries matching SKIP_PATTERN are left out of the archive.
			Zip.zipFolder(project.getDirectory(), rmesFile, SKIP_PATTERN);
		} catch (RmesZipException ex) {
			throw new StorageManagerException(Keys.get("Error_al_exportar_proyecto"), ex);
		}
	}

	/**
	 * Exporta el proyecto a un archivo .rmes en el formato de las versiones anteriores. Los datos
	 * que guardan los módulos aparte (como los catálogos de fallas) no se incluyen.
	 */
	public void exportProjectPlus(RmesProject project, File rmesFile) throws StorageManagerException {
		Workspace ws = project.getWorkspace();
		if (ws == null) {
			// A closed project is read from disk, while an open one is exported with its unsaved
			// changes, unlike exportProject.
			ws = createWorkspace(project.getDirectory());
		}
		try {
			StorageOdb.getInstance().save(rmesFile, ws);
		} catch (RMESSaveFileException ex) {
			throw new StorageManagerException(Keys.get("Error_al_exportar_proyecto"), ex);
		}
	}

	private void addProject(RmesProject project) {
		project.setSizeInfo();
		projects.add(project);
	}

	private File createProjectDir(String name) throws StorageManagerException {
		File dir = new File(storageDir, name);
		// Shared by creating, importing, duplicating and saving as: an existing folder with that
		// name is never reused or overwritten.
		if (dir.exists()) {
			throw new StorageManagerException(Keys.get("Ya_existe_un_proyecto_con_el_mismo_nombre") + ": " + name);
		}
		// mkdirs also creates the storage directory if it is missing.
		if (!dir.mkdirs()) {
			throw new StorageManagerException(Keys.get("El_directorio_no_pudo_ser_creado") + ": " + name);
		}
		return dir;
	}

	private void copyDirectory(File source, File target) throws StorageManagerException {
		try {
			FileUtils.copyDirectory(source, target);
		} catch (IOException ex) {
			throw new StorageManagerException(Keys.get("Error_al_guardar_proyecto") + ": " + target.getName(), ex);
		}
	}

	/**
	 * Guarda el espacio de trabajo en el almacén binario y las tuplas de sus repositorios, uno por
	 * archivo, en el orden de la lista de repositorios.
	 */
	private void writeWorkspace(File dir, Workspace ws) throws StorageManagerException {
		StorageModuleWorkspace module = new StorageModuleWorkspace();
		module.persistWorkspace(dir, ws);
		File repoDir = new File(dir, REPOSITORIES_DIR);
		repoDir.mkdirs();
		List<IRepository> repositories = ws.getChain().getRepositoryManager().getRepositories();
		try {
			// Repository i goes to repository_i.dat, the same index createWorkspace reads it back
			// from.
			for (int i = 0; i < repositories.size(); i++) {
				repositories.get(i).persistOnFile(getRepositoryFile(repoDir, i));
			}
		} catch (IOException ex) {
			throw new StorageManagerException(Keys.get("Error_al_guardar_proyecto"), ex);
		}
	}

	private File getRepositoryFile(File repoDir, int index) {
		// Gives "repository_0.dat", "repository_1.dat", and so on.
		return new File(repoDir, "repository_" + index + ".dat");
	}

	private void writeInfo(File dir, String filename, String key, Date date) throws StorageManagerException {
		JSONObject json = new JSONObject();
		// Each info file holds a single key with the formatted date.
		json.put(key, DateFormatRmes.getInstance().format(date));
		try {
			Utilities.writeJson(new File(dir, filename), json);
		} catch (RmesException ex) {
			throw new StorageManagerException(Keys.get("Error_al_guardar_proyecto"), ex);
		}
	}

	/**
	 * Descomprime un proyecto exportado con {@link #exportProject}; los nombres de sus entradas
	 * empiezan con "/".
	 */
	private void unzip(File rmesFile, File dir) throws StorageManagerException {
		try (ZipFile zip = new ZipFile(rmesFile)) {
			// The trailing separator keeps a sibling folder from passing the prefix test: with
			// root "storage/p/", a path in "storage/p2" is rejected.
			String root = dir.getCanonicalPath() + File.separator;
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String name = entry.getName();
				// Leading slashes are removed so the entry resolves inside the project folder:
				// "/info_creation.json" gives "info_creation.json".
				while (name.startsWith("/")) {
					name = name.substring(1);
				}
				// An entry that is only slashes is the root of the archive and is skipped.
				if (name.isEmpty()) {
					continue;
				}
				File file = new File(dir, name);
				// Rejects an entry that resolves outside the project folder, such as "../other/x".
				if (!file.getCanonicalPath().startsWith(root)) {
					throw new IOException("Entrada fuera del proyecto: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are created here because an entry may come before its directory
				// entry, or without one.
				file.getParentFile().mkdirs();
				try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
				}
			}
		} catch (IOException ex) {
			LOG.error("Error al importar " + rmesFile, ex);
			try {
				// On any failure the partly extracted folder is removed, so no half project is
				// left to be listed; a failure to remove it is ignored.
				FileUtils.deleteDirectory(dir);
			} catch (IOException ignored) {
			}
			throw new StorageManagerException(Keys.get("Error_al_abrir_proyecto") + ": " + rmesFile.getName(), ex);
		}
	}
}
