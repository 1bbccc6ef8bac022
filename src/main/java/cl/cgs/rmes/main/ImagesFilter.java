/*
 * Accepts only regular files whose extension is gif, jpg, jpeg or png, in any letter case.
 */
package cl.cgs.rmes.main;

import java.io.File;
import java.io.FileFilter;

/**
 * Acepta solo archivos de imagen (gif, jpg, jpeg y png).
 */
public class ImagesFilter implements FileFilter {

	private static final String[] EXTENSIONS = { "gif", "jpg", "jpeg", "png" };

	@Override
	public boolean accept(File file) {
		// Unlike ExtensionFilter, this filter rejects directories too.
		if (!file.isFile()) {
			return false;
		}
		String ext = ExtensionFilter.getExtension(file);
		if (ext == null) {
			return false;
		}
		for (String e : EXTENSIONS) {
			if (e.equals(ext)) {
				return true;
			}
		}
		return false;
	}
}
