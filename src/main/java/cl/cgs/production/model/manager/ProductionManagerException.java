package cl.cgs.production.model.manager;

/**
 * Error de una operacion del administrador de produccion (nombre nulo, repetido o inexistente);
 * el mensaje es el texto para el usuario.
 */
public class ProductionManagerException extends Exception {

    public ProductionManagerException(String message) {
        super(message);
    }
}
