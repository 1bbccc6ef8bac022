package cl.cgs.rmes.storage;

import cl.cgs.rmes.main.ExtensionFilter;
import cl.cgs.rmes.utilities.Keys;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro de los archivos de proyecto RMES (*.rmes) para los diálogos de selección.
 */
public class RmesFileFilter extends FileFilter {

	private static final String EXTENSION = "rmes";

	@Override
	public boolean accept(File file) {
		// Directories are always accepted so the chooser can still navigate into them.
		if (file.isDirectory()) {
			return true;
		}
		// Compared with equals, so a match needs getExtension to return exactly "rmes".
		return EXTENSION.equals(ExtensionFilter.getExtension(file));
	}

	@Override
	public String getDescription() {
		return Keys.get("Archivos_de_mantencion") + " (*." + EXTENSION + ")";
	}

	public String getExtension() {
		return EXTENSION;
	}
}
