/*
 * MesFileFilter preset for the xml extension, with a localized description.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class XmlFilter extends MesFileFilter {

	public XmlFilter() {
		this.extension = "xml";
		this.description = Utilities.getString("Archivo_XML");
	}
}
