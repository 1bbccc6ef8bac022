/*
 * Carries the list of subsystems a REMOVE event names; RmesListenerRemove builds it in createEvent
 * and passes the same list to actionRemove, because the constructor and the setter store the
 * reference as given.
 */
package cl.cgs.rmes.utilities.listeners.model;

import cl.cgs.rmes.common.Subsystem;

import java.util.List;

public class RmesEventRemove {
    public static final String NAME = "REMOVE";
    
    private List<Subsystem> removedSubsystems;

    public RmesEventRemove(List<Subsystem> removedSubsystems) {
        this.removedSubsystems = removedSubsystems;
    }
    
    public List<Subsystem> getRemovedSubsystems() {
        return removedSubsystems;
    }

    public void setRemovedSubsystems(List<Subsystem> removedSubsystems) {
        this.removedSubsystems = removedSubsystems;
    }
    
    
}
