/*
 * Unchecked exception for PDF export programming errors, holding a developer-facing message and
 * optionally the underlying cause.
 */
package cl.cgs.rmes.exported.pdf;

public class PdfExporterRuntimeException extends RuntimeException {

    /**
     *
     * @param programerMsg mensaje mostrado al programador
     */
    public PdfExporterRuntimeException(String programerMsg) {
        super(programerMsg);
    }

    public PdfExporterRuntimeException(String programerMsg, Throwable t) {
        super(programerMsg, t);
    }
}
