/*
 * Pairs an event name with its own list of listeners, and on fire calls each registered listener
 * in the order it was added, passing a source and a parameter map. The varargs form builds a new
 * map from alternating name and value arguments and then delegates to the map form. The
 * no-argument form and the source-and-string form pass a null map. The same listener added twice
 * is called twice, and one removal drops only one occurrence.
 */
package cl.cgs.rmes.utilities.notifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RmesEventObject {
        private String eventName = "";
        private final List<RmesEventObjectListener> listeners = new ArrayList<RmesEventObjectListener>();
        
        public RmesEventObject() {              
                this("");
        }
        
        public RmesEventObject(String name) {
                this.eventName = name;
        }
        
        public String getEventName() {
                return this.eventName;
        }
        
        public void addListener(RmesEventObjectListener listener) {
                this.listeners.add(listener);
        }

        public void removeListener(RmesEventObjectListener listener) {
                this.listeners.remove(listener);
        }

        /**
         * Arguments are read as name-then-value pairs, so ("n", 3) gives {n=3}; an odd count
         * throws ArrayIndexOutOfBoundsException.
         */
        public void fire(Object source, Object... parameters) {
                Map<String, Object> parametersMap = new HashMap<String, Object>();
                
                int i= 0;
                while (i < parameters.length) {
                        String name = (String) parameters[i++];
                        Object value = parameters[i++];
                        parametersMap.put(name, value);
                }
                
                fire(source, parametersMap);
        }

        public void fire(Object source, Map<String, Object> parameters) {
                for (RmesEventObjectListener listener : this.listeners)
                        listener.listen(source, parameters);
        }
        
        public void fire() {
                for (RmesEventObjectListener listener : this.listeners)
                        listener.listen(null, null);
        }
        
        public void fire(Object source, String event) {
                for (RmesEventObjectListener listener : this.listeners)
                        listener.listen(source, null);
        }
}
