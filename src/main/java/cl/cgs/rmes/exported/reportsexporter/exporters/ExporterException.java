/*
 * Checked export failure that carries a message for the user and, when given, the cause.
 */
package cl.cgs.rmes.exported.reportsexporter.exporters;

public class ExporterException extends Exception {

    private String userMsg;
    private Throwable ex;

    public ExporterException(String userMsg) {
        super(userMsg);
        this.userMsg = userMsg;
    }

    public ExporterException(String userMsg, Throwable t) {
        super(userMsg, t);
        this.userMsg = userMsg;
        this.ex = t;
    }

    public ExporterException(Exception ex) {
        super(ex);
        this.ex = ex;
        String msg = ex.getMessage();
        // A cause without a message gives "Error inesperado: " plus its simple class name.
        this.userMsg = (msg != null) ? msg : "Error inesperado: " + ex.getClass().getSimpleName();
    }

    public String getUserMsg() {
        return userMsg;
    }

    public Throwable getException() {
        return ex;
    }
}
