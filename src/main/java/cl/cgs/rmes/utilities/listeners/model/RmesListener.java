package cl.cgs.rmes.utilities.listeners.model;

/**
 * Listener de RMES.
 */
public interface RmesListener {
    
    /**
     * Accion a realizar por el listener.
     *
     * @param source El objeto que lanza el evento
     * @param eventName El nombre del evento.
     * @param event El evento lanzado. 
     */
    public void action(Object source, String eventName, Object event);  
}
