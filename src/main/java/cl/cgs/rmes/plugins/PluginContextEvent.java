/*
 * Holds an event's source, its name and a parameter map that can still be changed through the add
 * and remove methods.
 */
package cl.cgs.rmes.plugins;

import java.util.HashMap;
import java.util.Map;

public class PluginContextEvent 
{
    private final Object source;
    private final String eventName;
    private final Map<String,Object> parameters;

    public PluginContextEvent(Object source, String eventName) {
        this.source = source;
        this.eventName = eventName;
        parameters = new HashMap<>();
    }
    public PluginContextEvent(Object source, String eventName, Object... params) {
        this.source = source;
        this.eventName = eventName;
        parameters = new HashMap<>();
        // params come as key/value pairs
        int n = params.length;
        int i = 0;
        while (i < n)
        {
            // Arguments are read in pairs, key then value, so keys must be Strings and the count
            // must be even; for example, ("id", 7, "name", "x") gives two entries, and a repeated
            // key overwrites the earlier value.
            String key = (String) params[i++];
            Object value = params[i++];
            
            parameters.put(key, value);
        }
    }
    public PluginContextEvent(Object source, String eventName, Map<String,Object> map) {
        this.source = source;
        this.eventName = eventName;
        // The given map is stored as it is, not copied, so changes made through this event show in
        // the caller's map and the other way round.
        parameters = map;
    }
    public void addParameter (String key, Object value)
    {
        parameters.put(key, value);
    }
    public Object getParameter (String key)
    {
        return parameters.get(key);
    }
    public void removeParameter (String key)
    {
        parameters.remove(key);
    }
    public Object getSource() {
        return source;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

}
