package cl.cgs.rmes.utilities.listeners.model;

/**
 * Se dispara cuando se desea la accion actionUpdate de los listeners. 
 * No está asociada con ningun objeto y no se responsabiliza en que el action sea dedicado.
 */
public class RmesEventUpdate {
    /**
     * Carries no data; only the event name matters to listeners.
     */
    public static final String NAME = "UPDATE";
       
}
