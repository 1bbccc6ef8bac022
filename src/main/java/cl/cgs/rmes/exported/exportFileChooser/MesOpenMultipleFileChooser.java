/*
 * Open chooser with multi-selection turned on. getSelectedFiles shows the dialog and wraps the
 * chooser's selected files together with the accept flag.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import java.awt.Component;

import org.apache.log4j.Logger;

class MesOpenMultipleFileChooser extends MesOpenFileChooser {
	private Logger logger = Logger.getLogger(MesOpenMultipleFileChooser.class
			.getSimpleName());

	MesOpenMultipleFileChooser(final Component parent) {
		super(parent);
		fc.setMultiSelectionEnabled(true);
	}

	public MesDataOpenMultipleFileChooser getSelectedFiles() {
		this.showOpenDialog();
		// The files are wrapped even after a cancel, so callers must check the accept flag and not
		// rely on the file array alone.
		final MesDataOpenMultipleFileChooser data = new MesDataOpenMultipleFileChooser(
				fc.getSelectedFiles(), accept);
		return data;
	}

}
