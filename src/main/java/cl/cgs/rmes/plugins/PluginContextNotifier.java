/*
 * Keeps listeners in the order they were added and delivers each fired event to all of them, one
 * after another, on the calling thread.
 */
package cl.cgs.rmes.plugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginContextNotifier 
{
    public List<PluginContextListener> listeners;
    public PluginContextNotifier() {

        listeners = new ArrayList<PluginContextListener>();
    }
    public void addListener(PluginContextListener listener)
    {
        listeners.add(listener);
    }
    public void fire (String pluginKey, String eventName, Object... params)
    {
        // Pairs are read as String key, then value, so the count must be even; the resulting event
        // has this notifier as its source.
        Map<String,Object> map = new HashMap<String, Object>();
        // params come as key/value pairs
        int n = params.length;
        int i=0;
        while (i < n)
        {
            String key = (String) params[i++];
            Object value = params[i++];
            
            map.put(key, value);
        }
        fire(new PluginContextEvent(this, eventName, map));
    }
    public void fire (String pluginKey, String eventName, Map<String,Object> parameters)
    {
        fire(new PluginContextEvent(this, eventName, parameters));
    }
    public void fire (PluginContextEvent pluginContextEvent)
    {
        // A listener that throws stops delivery to the listeners after it.
        for (PluginContextListener listener : listeners)
            listener.listen(pluginContextEvent);
    }
}
