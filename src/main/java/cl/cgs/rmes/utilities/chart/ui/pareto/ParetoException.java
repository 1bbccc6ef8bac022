package cl.cgs.rmes.utilities.chart.ui.pareto;

/**
 * Error al preparar o mostrar un grafico de pareto; el mensaje se muestra al usuario.
 */
public class ParetoException extends Exception {

    /**
     * No cause is kept, so only the message reaches the handler.
     */
    public ParetoException(String message) {
        super(message);
    }
}
