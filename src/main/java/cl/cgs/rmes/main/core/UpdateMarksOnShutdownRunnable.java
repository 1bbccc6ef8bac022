/*
 * Shutdown-hook task that updates the usage marks and only prints a message if the mark files
 * fail.
 */
package cl.cgs.rmes.main.core;

import cl.cge.nofuture.MarkFileException;

public class UpdateMarksOnShutdownRunnable implements Runnable {

	@Override
	public void run() {
		try {
			TimeMarkerUtilities.updateMarks();
		} catch (MarkFileException ex) {
			System.out.println("No se pudieron crear las marcas");
		}
	}

}
