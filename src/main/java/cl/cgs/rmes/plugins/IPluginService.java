/*
 * Keyed service call that takes an options map and returns a result map.
 */
package cl.cgs.rmes.plugins;

import java.util.Map;

public interface IPluginService {
    
    Map<String, Object> serve(String key, Map<String, Object> opt);
    
}
