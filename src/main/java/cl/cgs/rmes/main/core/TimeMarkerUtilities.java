package cl.cgs.rmes.main.core;

import cl.cge.nofuture.MarkFileException;
import cl.cge.nofuture.TimeMarker;

public class TimeMarkerUtilities {

	/**
	 * Actualiza las marcas de uso y retorna el contador
	 */
	static int updateMarks() throws MarkFileException {
		// Marks are kept under the "rmesmarks" name, separately for each operating-system user.
		TimeMarker tmarker = new TimeMarker("rmesmarks", System.getProperty("user.name"));
		tmarker.loadFiles();
		tmarker.updateMarks(true);
		return tmarker.getCounter();
	}

}
