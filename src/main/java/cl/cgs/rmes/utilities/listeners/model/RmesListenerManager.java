package cl.cgs.rmes.utilities.listeners.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps listeners by event name and calls them in the order they were added; one listener may be
 * added more than once and is then called once per addition.
 */
public class RmesListenerManager {

    private Map<String, List<RmesListener>> map;

    public RmesListenerManager() {
        map = new HashMap<>();
    }

    /**
     * Agrega un listener por el nombre del evento.
     *
     * @param eventName El nombre del evento en el cual se agrega el listener.
     * @param listener El listener a el cual se le ejecutara
     * RmesListener.action.
     */
    public void addListener(String eventName, RmesListener listener) {
        List<RmesListener> list = map.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            // Lists are created on first add and never removed, even once they are empty.
            map.put(eventName, list);
        }
        list.add(listener);
    }

    /**
     * Remueve un listener asociado a un evento.
     *
     * @param eventName El nombre del evento asociado al actionUpdate.
     * @param listener El listener a remover.
     */
    public void removeListener(String eventName, RmesListener listener) {
        List<RmesListener> list = map.get(eventName);
        if (list != null) {
            // Removes only the first matching occurrence, by equals.
            list.remove(listener);
        }
    }

    /**
     * Lanza los listener asociados al evento.
     *
     * @param source El objeto que origina el evento. O simplemente es para
     * marcar cual el objeto que origina el evento.
     * @param eventName El nombre del evento.
     * @param event El objeto evento lanzado.
     */
    public void fire(Object source, String eventName, Object event) {
        List<RmesListener> listeners = map.get(eventName);
        if (listeners != null) {
            // A listener that adds or removes listeners for the same event during this loop causes
            // a ConcurrentModificationException.
            for (RmesListener listener : listeners) {
                listener.action(source, eventName, event);
            }
        }
    }
}
