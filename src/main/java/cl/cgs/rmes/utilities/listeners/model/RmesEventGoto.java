/*
 * Carries the one Subsystem a GOTO event names; RmesListenerGoto builds it in createEvent and
 * unwraps it in action before calling actionGoto.
 */
package cl.cgs.rmes.utilities.listeners.model;

import cl.cgs.rmes.common.Subsystem;

public class RmesEventGoto {
    public static final String NAME = "GOTO";
    
    private Subsystem subsystem;
    
    public RmesEventGoto(Subsystem ss) {
        this.subsystem = ss;
    }
    
    public Subsystem getSubsystem() {
        return subsystem;
    }

    public void setSubsystem(Subsystem subsystem) {
        this.subsystem = subsystem;
    }
    
    
}
