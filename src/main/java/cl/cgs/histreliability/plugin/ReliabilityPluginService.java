/*
 * Dispatches service requests from other plugins by name to calculation or plotting delegates.
 * Each request gets a new delegate, which reads its inputs from the parameter map and returns a
 * result map.
 */
package cl.cgs.histreliability.plugin;

import cl.cgs.histreliability.plugin.delegate.ReliabilityCalculateService;
import cl.cgs.histreliability.plugin.delegate.ReliabilityPlotService;
import cl.cgs.rmes.plugins.IPluginService;

import java.util.Map;

public class ReliabilityPluginService implements IPluginService {

    @Override
    public Map<String, Object> serve(String service, Map<String, Object> params) {
        // Matching is exact and case-sensitive, and a null service name throws a
        // NullPointerException here.
        if (service.equals("calculate")) {
            ReliabilityCalculateService srv = new ReliabilityCalculateService();
            return srv.serve(params);
        } else if (service.equals("plot")) {
            ReliabilityPlotService srv = new ReliabilityPlotService();
            return srv.serve(params);
        } else {
            // Any other name fails fast with a RuntimeException that carries the name.
            throw new RuntimeException("Servicio no implementado: " + service);
        }
    }
}
