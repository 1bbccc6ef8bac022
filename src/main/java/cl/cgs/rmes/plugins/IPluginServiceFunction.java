/*
 * Single service function that maps an options map to a result map.
 */
package cl.cgs.rmes.plugins;

import java.util.Map;

public interface IPluginServiceFunction {

    Map<String, Object> serve(Map<String, Object> opt);

}
