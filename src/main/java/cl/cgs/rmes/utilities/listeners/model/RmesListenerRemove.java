package cl.cgs.rmes.utilities.listeners.model;

import cl.cgs.rmes.common.Subsystem;

import java.util.List;

/**
 * Los subsistemas para dispararan esta accion para que otro NODO se encargue de
 * remover los subsistemas.
 */
public abstract class RmesListenerRemove implements RmesListener {

    public static final String NAME = "REMOVE";

    public static RmesEventRemove createEvent(List<Subsystem> removedSubsystems) {
        return new RmesEventRemove(removedSubsystems);
    }

    /**
     * Accion a realizar por el listener.
     *
     * @param removedSubsystems Los subsistemas relacionados al evento.
     */
    public abstract void actionRemove(List<Subsystem> removedSubsystems);

    @Override
    public void action(Object source, String eventName, Object event) {
        // The event must be an RmesEventRemove, or the cast throws ClassCastException.
        RmesEventRemove re = (RmesEventRemove) event;
        this.actionRemove(re.getRemovedSubsystems());
    }

}
