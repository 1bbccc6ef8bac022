/*
 * Checked exception whose message is a fixed prefix plus the given subsystem nick; getMessage
 * returns that same stored string.
 */
package cl.cgs.rmes.common.simocarf.manager.exceptions;

public class SimocaNoCatalogException extends Exception {

	private static final String MESSAGE =
		"Catalogo no encontrado para el equipo: ";
	
	private String msg;
	
	public SimocaNoCatalogException(String subsystemNick) {
		super(MESSAGE+subsystemNick);
		this.msg = MESSAGE + subsystemNick;
	}
	
	public String getMessage() {
		return this.msg;
	}

}
