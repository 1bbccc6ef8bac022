package cl.cgs.rmes.main.core;

/**
 * Modo en que se ejecuta la aplicación: desarrollo, instalador (con licencia) o actualizador.
 */
public enum RunMode {

	DEVELOPMENT,
	INSTALLER,
	UPDATER;

	/**
	 * @return verdadero si la aplicación corre como instalador (la licencia se valida).
	 */
	public boolean isIntaller() {
		return this == INSTALLER;
	}

	/**
	 * @return verdadero si la aplicación corre como actualizador.
	 */
	public boolean isUpdater() {
		return this == UPDATER;
	}
}
