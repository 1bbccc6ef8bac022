/*
 * Maps service names to functions and dispatches each serve call by name.
 */
package cl.cgs.rmes.plugins;

import java.util.HashMap;
import java.util.Map;

public class PluginServiceProvider implements IPluginService
{
    private final Map<String, IPluginServiceFunction> services;

    public PluginServiceProvider() {
        this.services = new HashMap<>();
    }

    @Override
    public Map<String, Object> serve (String service, Map<String, Object> params) {
        // An unknown service name throws RuntimeException instead of returning null.
        if (services.containsKey(service))
            return services.get(service).serve(params);
        else
            throw new RuntimeException("Servicio no encontrado: " + service);
    }

    public final Map<String, IPluginServiceFunction> getServices() {
        return services;
    }

    public final void addService (String name, IPluginServiceFunction service){
        // Each name can be registered only once; adding an existing name throws and keeps the
        // first function.
        if (!services.containsKey(name))
            services.put(name, service);
        else
            throw new RuntimeException("El nombre del servicio ya existe: " + name);
    }

}
