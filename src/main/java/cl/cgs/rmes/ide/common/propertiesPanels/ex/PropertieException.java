/*
 * Checked exception that records the name of a misconfigured property; its message is the Keys
 * text, a colon and that name.
 */
package cl.cgs.rmes.ide.common.propertiesPanels.ex;

import cl.cgs.rmes.utilities.Keys;

public class PropertieException extends Exception {

	private String propertie;
	private String message = Keys.Propiedad_mal_configurada;
	
	public PropertieException(String propertie) {
		super();
		this.propertie = propertie;
	}

	public String getPropertie() {
		return propertie;
	}
	
	@Override
	public String getMessage() {
		return message+": "+propertie;
	}
	
}
