package cl.cgs.rmesdata.load.sap;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.util.List;
import java.util.Map;

/**
 * Cargador de detenciones a SAP: actualiza en SAP los avisos asociados a las detenciones.
 */
public interface ISAPLoader {

    /**
     * Identifies the loader's property set. SAPBasicLoader returns 6 and keys its
     * StopPropertiesManager lookups with it.
     */
    public int getSourceCode();

    public ISource getSource();

    public void setSource(ISource source);

    /**
     * Stops are grouped in lists under a string key, and loadData walks every list in the map.
     */
    public Map<String, List<IRMDStop>> getData();

    public void setData(Map<String, List<IRMDStop>> stopMap);

    /**
     * Prepara la escritura; debe llamarse antes de loadData.
     */
    public void prepareData() throws Exception;

    /**
     * Escribe los datos.
     *
     * @return {cantidad de avisos modificados, mensaje con el detalle}
     */
    public Object[] loadData() throws Exception;
}
