/*
 * Checked exception for calculation errors. Its getMessage returns a stored message field rather
 * than the superclass message.
 */
package cl.cgs.rmes.historicCore.ex;

/**
 * Exception to manage recursive algorithms.
 * 
 */

public class CalculateException extends Exception {

    private String message = "Excepcion en Calculo Historico";

    public CalculateException(String message) {
        super(message);
        this.message = message;
    }

    public CalculateException(String message, Throwable ex) {
        super(message, ex);
        this.message = message;
    }

    /**
     * Built from a cause only, getMessage returns the default text instead of the cause's
     * description.
     */
    public CalculateException(Throwable ex) {
        super(ex);
    }

    @Override
    public String getMessage() {
        return this.message;
    }

}
