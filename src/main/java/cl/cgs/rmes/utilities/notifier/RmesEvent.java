/*
 * Holds one event as a fixed source and name plus a map of named parameters that can be added,
 * read and removed after construction. The constructors differ only in where the map comes from: a
 * new empty map, a new map filled from alternating name and value arguments, or the caller's own
 * map. getParameters returns that same map, so its changes and those made through addParameter or
 * removeParameter are seen alike.
 */
package cl.cgs.rmes.utilities.notifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Esta clase posee toda la información necesaria para indicar la clase generadora del evento,
 * el nombre del evento y los parametros. Para manejar eventos se utiliza un observador {@link
 * NotifierManager}, donde pueden suscribirse todas aquellas clases que quieran recepcionar 
 * eventos.
 * 
 * @see NotifierManager
 */
public class RmesEvent {
        private final Object source;
        private final String eventName;
        private final Map<String, Object> parameters;
        
        public RmesEvent(Object source, String name) {
                this.source = source;
                this.eventName = name;          
                this.parameters = new HashMap<String, Object>();                
        }
                
        /**
         * Reads the arguments in pairs, name then value, so ("id", 7, "ok", true) gives {id=7,
         * ok=true}. A repeated name keeps its last value, a non-String name throws
         * ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException.
         */
        public RmesEvent(Object source, String name, Object... parameters) {
                this.source = source;
                this.eventName = name;
                this.parameters = new HashMap<String, Object>();
                
                int i= 0;
                while (i < parameters.length) {
                        String strName = (String) parameters[i++];
                        Object value = parameters[i++];
                        this.parameters.put(strName, value);
                }               
        }

        /**
         * Keeps the given map itself, not a copy, so parameter changes made here also change the
         * caller's map.
         */
        public RmesEvent(Object source, String name, Map<String, Object> parameters) {
                this.source = source;
                this.eventName = name;
                this.parameters = parameters;
        }
        
        public void addParameter(String parameterName, Object parameterValue) {
                this.parameters.put(parameterName, parameterValue);
        }
        
        public Object getParameter(String parameterName) {
                return this.parameters.get(parameterName);
        }
        
        public void removeParameter(String parameterName) {
                this.parameters.remove(parameterName);
        }
                
        public Object getSource() {
                return this.source;
        }
        
        public String getEventName() {
                return this.eventName;
        }
        
        public Map<String, Object> getParameters() {
                return this.parameters;
        }
}
