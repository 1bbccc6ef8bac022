package cl.cgs.rmes.actions;

/**
 * The Class ImportFromCsvException.
 *
 */
public class ImportFromCsvException extends Exception {

	/**
	 * Instantiates a new import from csv exception.
	 *
	 * @param message the message
	 */
	public ImportFromCsvException(String message) {
		// This checked exception is used to report CSV content rejected during import.
		super(message);
	}

	/**
	 * Instantiates a new import from csv exception.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public ImportFromCsvException(String message, Throwable cause) {
		super(message, cause);
	}

}
