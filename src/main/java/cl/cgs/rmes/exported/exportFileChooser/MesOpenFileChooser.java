/*
 * Shows the inherited chooser's open dialog and records in accept whether the user approved it. On
 * approval it saves the selected file's parent folder to Configuration.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.properties.Configuration;

import java.awt.Component;

import javax.swing.JFileChooser;

public class MesOpenFileChooser extends MesFileChooser{
	MesOpenFileChooser(Component parent) {
		super(parent);
	}
	void showOpenDialog() {
		// Cleared first so that a cancelled dialog never leaves an earlier approval standing.
		accept=false;
		int r=fc.showOpenDialog(parent);
		if(r==JFileChooser.APPROVE_OPTION){
			accept=true;
			/* Almacena el directorio donde reside el archivo abierto*/
			Configuration.getInstance().setLastFolder(fc.getSelectedFile().getParent());
			Configuration.getInstance().storeProperties();

		}
	}
}
