package cl.cgs.rmes.storage;

/**
 * Error al crear, abrir, guardar, importar o exportar un proyecto RMES.
 */
public class StorageManagerException extends Exception {

	public StorageManagerException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause, so it can be logged with its stack trace.
	 */
	public StorageManagerException(String message, Throwable cause) {
		super(message, cause);
	}
}
