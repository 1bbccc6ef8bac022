package cl.cgs.rmes.main;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro de archivos para los diálogos de selección: acepta directorios y archivos con la
 * extensión indicada.
 */
public class ExtensionFilter extends FileFilter {

	private final String extension;
	private final String description;

	public ExtensionFilter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	@Override
	public boolean accept(File file) {
		// Directories always pass, so the chooser can still be used to browse into them.
		if (file.isDirectory()) {
			return true;
		}
		String ext = getExtension(file);
		return ext != null && ext.equalsIgnoreCase(extension);
	}

	@Override
	public String getDescription() {
		return description + " (*." + extension + ")";
	}

	/**
	 * Extensión del archivo en minúsculas, sin el punto; null si el nombre no tiene extensión.
	 */
	public static String getExtension(File file) {
		String name = file.getName();
		int i = name.lastIndexOf('.');
		// i > 0 skips names that start with a dot, and i < length - 1 skips a trailing dot.
		// ".bashrc" and "a." give null, while "a.TXT" gives "txt".
		if (i > 0 && i < name.length() - 1) {
			return name.substring(i + 1).toLowerCase();
		}
		return null;
	}
}
