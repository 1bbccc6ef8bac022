package cl.cgs.rmesdata.load.warehouse.performance;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Cargador de las perdidas por rendimiento de RMESdata en el almacen.
 */
public interface IPerformanceLoader {

    public int getSourceCode();

    public ISource getSource();

    /**
     * This returns the map of losses the loader works on, as last given by the factory or by
     * setData.
     */
    public Map<String, List<IRMDPerformance>> getData();

    public void setData(Map<String, List<IRMDPerformance>> data);

    /** Prepara la carga. */
    public void prepareData() throws SQLException;

    /**
     * Carga las perdidas.
     *
     * @return {agregadas, actualizadas, eliminadas}
     */
    public int[] loadData() throws SQLException, RMESMinFieldsException;
}
