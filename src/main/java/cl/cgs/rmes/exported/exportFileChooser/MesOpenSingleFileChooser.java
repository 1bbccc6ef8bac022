/*
 * Open chooser restricted to one selection that returns the chosen File only when the dialog was
 * approved.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import java.awt.Component;
import java.io.File;

import org.apache.log4j.Logger;

class MesOpenSingleFileChooser extends MesOpenFileChooser{
	private Logger logger=Logger.getLogger(MesOpenSingleFileChooser.class.getSimpleName());
	
	MesOpenSingleFileChooser(Component parent) {
		super(parent);
		fc.setMultiSelectionEnabled(false);
	}

	public File getSelectedFile(){
		this.showOpenDialog();
		// On a cancel it logs at info level and returns null, so callers must handle null.
		if(accept) {
			return fc.getSelectedFile();
		} else {
			logger.info("El usuario no ha aceptado la exportacion");
			return null;
		}
	}
	
}
