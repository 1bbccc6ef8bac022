package cl.cgs.rmes.utilities.notifier;

import java.util.Map;

/**
 * Esta interfase permite notificar eventos en el sistema. Para manejar eventos se utiliza un 
 * observador {@link NotifierManager}, donde pueden suscribirse todas aquellas clases que 
 * quieran recepcionar eventos.
 * 
 * @see NotifierManager
 */
public interface NotifierListener {

    /**
     * Parameters may be null when the event is fired through a trigger overload that passes no
     * map.
     */
    public void listen(Object source, String event, Map<String, Object> parameters);
}
