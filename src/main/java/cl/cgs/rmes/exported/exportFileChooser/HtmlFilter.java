/*
 * MesFileFilter preset for the html extension, with a localized description.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class HtmlFilter extends MesFileFilter {
	public HtmlFilter() {
		this.extension = "html";
		this.description = Utilities.getString("Archivo_HTML");
	}

}
