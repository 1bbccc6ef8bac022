package cl.cgs.rmes.imported.tupleIO;

/**
 * Checked exception for CSV export failures.
 */
public class CsvExporterException extends Exception {

    /**
     * Constructs an instance of <code>CsvExporterException</code> with the
     * specified detail message.
     *
     * @param msg the detail message.
     */
    public CsvExporterException(String msg) {
        super(msg);
    }

    public CsvExporterException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
