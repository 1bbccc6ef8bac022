/*
 * Asks the data-quality service for a RelPro context's figures and returns them as three int
 * arrays: totals, completed and validated. The context's periods, selected subsystem and chain are
 * sent as the request, and each array is read from the response and stored under the same key it
 * came with.
 */
package cl.cgs.relpro.ui.quality;

import cl.cgs.relpro.model.RelProContext;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmes.utilities.Keys;

import java.util.HashMap;
import java.util.Map;

public class RelProQDataServiceProvider {

    private final static PluginLogger log = PluginServices.getLogger(RelProQDataServiceProvider.class);

    /**
     * Metodo para solicitar datos de KPI RelPro al servicio de calidad de datos
     *
     * @param context RelProContext
     * @return Map<String, int [ ]> data
     */
    public Map<String, int[]> getData(RelProContext context) throws PluginException {
        // Names and values alternate in this array, which is passed to createMap to build the
        // request map.
        Object[] paramsServiceQData = {
            "intervals", context.getPeriods(),
            "subsystem", context.getSsSelected(),
            "chain", context.getChain()};
        Map<String, Object> reqData = PluginServicesUtils.createMap(paramsServiceQData);
        Map<String, Object> response = PluginServicesUtils.serve("mes.rmesdata", "srv_rmes_data_calidaddatos", reqData);
        // A key absent from the response gives a null array, which is stored as is in the result.
        int[] validado = (int[]) response.get(Keys.get("validadas"));
        int[] pi = (int[]) response.get(Keys.get("totales"));
        int[] completado = (int[]) response.get(Keys.get("completadas"));

        Map<String, int[]> data = new HashMap<>();

        // Callers read the arrays back through the same Keys.get names used for the response.
        data.put(Keys.get("totales"), pi);
        data.put(Keys.get("completadas"), completado);
        data.put(Keys.get("validadas"), validado);
        return data;
    }
}
