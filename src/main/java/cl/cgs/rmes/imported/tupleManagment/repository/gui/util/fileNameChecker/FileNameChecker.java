/*
 * Contract for matching a system's export file name against a date pattern and building a dated
 * file entry from it, or null.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.util.fileNameChecker;

import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry.SapFileEntry;

public interface FileNameChecker {

	public abstract boolean isValid(String systemName, String filename);

	public abstract SapFileEntry createSapFileEntry(String systemName,
			String fileName);

	public abstract String getFilenamePattern();

}
