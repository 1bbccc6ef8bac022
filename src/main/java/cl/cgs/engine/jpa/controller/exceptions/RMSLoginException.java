/*
 * A checked exception for login lookups. Every constructor begins the message with the same fixed
 * server-communication text, appends any caller text after a space, and keeps any cause.
 */
package cl.cgs.engine.jpa.controller.exceptions;

public class RMSLoginException extends Exception {

    public RMSLoginException() {
        super("Error de comunicación con el servidor");
    }

    public RMSLoginException(String mensaje) {
        super("Error de comunicación con el servidor " + mensaje);
    }

    public RMSLoginException(String mensaje, Throwable t) {
        super("Error de comunicación con el servidor " + mensaje, t);
    }

    public RMSLoginException(Throwable e) {
        super("Error de comunicación con el servidor", e);
    }
}
