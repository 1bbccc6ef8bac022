package cl.cgs.rmes.utilities.listeners.model;

import cl.cgs.rmes.common.Subsystem;

/**
 * Lo que inicia la carga del subsistemas las recibe este listener.
 */
public abstract class RmesListenerGoto implements RmesListener {

    public static final String NAME = "GOTO";

    /**
     * Accion a realizar por el listener.
     * @param ss El subsistema asociado al evento.
     */
    public abstract void actionGoto(Subsystem ss);

    public static RmesEventGoto createEvent(Subsystem ss) {
        return new RmesEventGoto(ss);
    }
    
    @Override
    public void action(Object source, String eventName, Object event) {
        // The event must be an RmesEventGoto, or the cast throws ClassCastException.
        RmesEventGoto re = (RmesEventGoto)event;
        this.actionGoto(re.getSubsystem());
    }

}
