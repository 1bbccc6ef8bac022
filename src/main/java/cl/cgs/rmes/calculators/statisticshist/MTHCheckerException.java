package cl.cgs.rmes.calculators.statisticshist;

/**
 * Falla de una validacion de las opciones de tiempos medios; lleva el mensaje para el usuario.
 */
public class MTHCheckerException extends Exception {

    private final String userMessage;

    /**
     * The same text is used for the exception message and the user message, so getMessage and
     * getUserMessage agree.
     */
    public MTHCheckerException(String userMessage) {
        super(userMessage);
        this.userMessage = userMessage;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
