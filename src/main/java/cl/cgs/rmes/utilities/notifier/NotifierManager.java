package cl.cgs.rmes.utilities.notifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Esta clase es el gestor de todos los eventos del sistema. Mantiene una lista de objetos que 
 * implementan el interfase {@link NotifierListener} y transmite un evento hacia todos ellos si 
 * es detectado en la aplicación. Para utilizar este administrador, el objeto que lo instancia 
 * debe crear su propio <code>NotifierManager</code> e invocar el metodo <code>trigger</code>,
 * que tiene tres entradas importantes:
 * <ul>
 *   <li>
 *     <code>Source</code>. Clase emisora del evento.
 *   </li>
 *   <li>
 *     <code>Evento</code>. Nombre del evento en cuestion. En este campo es muy importante el
 *     nombre dado, ya que es este campo es por donde los objetos receptores captan de que evento
 *     se esta tratando. Se sugiere fuertemente utilizar los String como campo de evento, pero se
 *     debe ser cuidadoso con la forma de nombre dada.
 *   </li>
 *   <li>
 *     <code>Parameters</code>. Mapa de objetos que se le quieren pasar a todos los observadores.
 *   </li>
 * </ul>
 * 
 * @see NotifierListener
 */
public final class NotifierManager {
    /**
     * Listeners are called in the order they were added; the same listener added twice is notified
     * twice.
     */
    private List<NotifierListener> listeners = new ArrayList<NotifierListener>();

    public void addListener(NotifierListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(NotifierListener listener) {
        // Removes only the first matching occurrence, compared with equals.
        this.listeners.remove(listener);
    }

    /**
     * Versión acceso rápido de <code>trigger</code>. En vez de darle el mapa de argumentos, estos
     * se dan como lista árgumentos. En este caso el primer argumento es el nombre del parametro, 
     * el segundo su valor y asi sucesivamente. Es obligación de quien invoca esta función
     * entregar un número PAR de argumentos o sino un error será lanzado.
     * @param source Nombre de la clase emisora.
     * @param event Nombre del evento.
     * @param parameters Lista de argumentos.
     */
    public void trigger(Object source, String event, Object... parameters) {
        // A fresh map is built on every call, so listeners of one trigger never share it with
        // another trigger.
        Map<String, Object> parametersMap = new HashMap<String, Object>();
        
        int i= 0;
        // An odd count makes the second read go past the end and throw
        // ArrayIndexOutOfBoundsException; a non-String in a name slot throws ClassCastException.
        // Duplicate names keep the last value, so ("a",1,"a",2) gives a=2.
        while (i < parameters.length) {
            String name = (String) parameters[i++];
            Object value = parameters[i++];
            parametersMap.put(name, value);
        }
        
        trigger(source, event, parametersMap);
    }

    /**
     * Rutina de notificación.
     * @param source Nombre de la clase emisora.
     * @param event Nombre del evento.
     * @param parameters Mapa de argumentos.
     */
    public void trigger(Object source, String event, Map<String, Object> parameters) {
        // The same map instance is passed to every listener, so changes one listener makes are
        // seen by the next. Adding or removing a listener from inside listen makes the iteration
        // throw ConcurrentModificationException.
        for (NotifierListener listener : this.listeners)
            listener.listen(source, event, parameters);
    }
    
    /**
     * Idem a {@link #trigger(java.lang.Object, java.lang.String, java.util.Map)},
     * pero no entrega información extra.
     * @param event Nombre del evento.
     */
    public void trigger(String event) {
        // Listeners receive null for both source and parameters, so they must check for null
        // before using them.
        for (NotifierListener listener : this.listeners)
            listener.listen(null, event, null);
    }
    
    /**
     * Idem a {@link #trigger(java.lang.Object, java.lang.String, java.util.Map)},
     * pero no entrega información extra.
     * @param source Nombre de la clase emisora.
     * @param event Nombre del evento.
     */    
    public void trigger(Object source, String event) {
        // Parameters arrive as null, not as an empty map.
        for (NotifierListener listener : this.listeners)
            listener.listen(source, event, null);
    }
}
