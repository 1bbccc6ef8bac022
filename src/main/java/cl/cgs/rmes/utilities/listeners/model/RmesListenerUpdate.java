package cl.cgs.rmes.utilities.listeners.model;

/**
 * Este listener se suele usar a veces para marcar un Update asociado a
 * un RmesEventUpdate. De todos modos, un update lanzado se
 * puede leer cualquiera de los listener asociados al evento.
 */
public abstract class RmesListenerUpdate implements RmesListener {

    public static final String NAME = "UPDATE";

    public static RmesEventUpdate createEvent() {
        return new RmesEventUpdate();
    }

    /**
     * Accion a realizar por el listener.     
     */
    public abstract void actionUpdate();

    @Override
    public void action(Object source, String eventName, Object event) {
        // The cast throws ClassCastException if a different event type was fired under this
        // listener's name, even though the value is not used.
        RmesEventUpdate re = (RmesEventUpdate) event;
        this.actionUpdate();
    }

}
