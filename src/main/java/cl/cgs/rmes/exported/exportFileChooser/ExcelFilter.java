/*
 * MesFileFilter preset for the xls extension, with a localized description.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class ExcelFilter extends MesFileFilter {

	public ExcelFilter() {
		this.extension = "xls";
		this.description = Utilities.getString("Archivo_Excel");
	}
}
