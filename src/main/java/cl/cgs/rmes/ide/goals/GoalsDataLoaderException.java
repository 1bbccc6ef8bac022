package cl.cgs.rmes.ide.goals;

/**
 * Excepcion que sera lanzada cuando exista un error al cargar metas en el
 * componente.
 */
public class GoalsDataLoaderException extends Exception {

	/**
	 * Thrown by GoalsDataLoader when a goal file cannot be loaded.
	 */
	public GoalsDataLoaderException(String message) {
		super(message);
	}

	public GoalsDataLoaderException(String message, Throwable cause) {
		super(message, cause);
	}

}
