/*
 * MesFileFilter preset for the csv extension, with its description localized through Utilities.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class CsvFilter extends MesFileFilter {

	public CsvFilter() {
		this.extension = "csv";
		this.description = Utilities.getString("Archivo_separado_por_comas");
	}

}
