/*
 * Static helpers that drive a StorageManager through reload-then-act sequences: opening a project
 * by name, replacing a project with one imported from an rmes file, and listing project names.
 * Each operation has two forms. One builds its own StorageManager: the default one, or, for
 * creation, one on a given storage directory. The other takes an existing manager. Every form
 * calls reload before it queries names or projects, so the results follow that reload rather than
 * the state the manager held when it was passed in.
 */
package cl.cgs.rmes.storage;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

public class StorageManagerUtils {
	private static final Logger LOG = Logger.getLogger(StorageManagerUtils.class);

	/**
	 * Abre un proyecto dado
	 *
	 * @param projectName
	 */
	public static RmesProject openProject(String projectName) throws StorageManagerException {
		StorageManager sm = new StorageManager();
		return openProject(sm, projectName);
	}

	/**
	 * Reloads before the lookup. An unknown name throws a StorageManagerException whose message
	 * includes the storage directory's absolute path, instead of returning null, so callers never
	 * receive a null project.
	 */
	public static RmesProject openProject(StorageManager sm, String projectName) throws StorageManagerException {
		sm.reload();
		RmesProject project = sm.getProject(projectName);

		if (project != null) {
			sm.openProject(project);
			return project;
		} else {
			throw new StorageManagerException(String.format("projecto '%s' no encontrado (storagedir: '%s')", projectName,
					sm.getStorageDir().getAbsolutePath()));
		}
	}

	public static RmesProject createProject(File storageDir, File rmesFile) throws StorageManagerException {
		StorageManager sm = new StorageManager(storageDir);
		return createProject(sm, rmesFile);
	}

	/**
	 * Import always replaces. It prints the current project names, deletes any existing project
	 * under the default name derived from rmesFile, then imports that file under the same name and
	 * opens the result.
	 */
	public static RmesProject createProject(StorageManager manager, File rmesFile) throws StorageManagerException {
		long mark = System.currentTimeMillis();
		manager.reload();
		List<String> projectNames = manager.getProjectNames();
		System.out.println("--------------------------------");
		System.out.println("PROYECTOS EN " + manager.getStorageDir().getAbsolutePath());
		System.out.println("--------------------------------");
		for (String pn : projectNames) {
			System.out.println("  " + pn);
		}
		System.out.println("--------------------------------");
		// The target name comes from the file, not the caller, so importing the same file twice
		// overwrites the earlier import rather than adding a second project.
		String projectName = manager.getDefaultProjectName(rmesFile);
		RmesProject project = manager.getProject(projectName);

		if (project != null) {
			System.out.println("ELIMINANDO PROYECTO: " + project.getName());
			manager.deleteProject(project);
		}

		System.out.println("IMPORTANDO PROYECTO: " + projectName);
		RmesProject projectImported = manager.importProject(projectName, rmesFile);
		manager.openProject(projectImported);

		// Elapsed wall-clock time in seconds, e.g. 2350 ms since mark gives 2.35.
		double time = (System.currentTimeMillis() - mark) / 1000.0;
		System.out.println(String.format("Proyecto '%s' abierto en '%s' segundos", projectImported.getName(), time));
		return projectImported;
	}

	public static void printProjects() {
		StorageManager sm = new StorageManager();
		printProjects(sm);
	}

	/**
	 * Names go to standard error, unlike the progress output of createProject, which goes to
	 * standard output.
	 */
	public static void printProjects(StorageManager sm) {
		sm.reload();
		List<String> projectNames = sm.getProjectNames();

		for (String p : projectNames) {
			System.err.println(p);
		}
	}
	
	public static List<String> getProjectNames() {
		StorageManager sm = new StorageManager();
		return getProjectNames(sm);
	}
	
	public static List<String> getProjectNames(StorageManager sm) {
		sm.reload();
		return sm.getProjectNames();
	}
}
