/*
 * Declares what a stop loader offers: the numeric source code it reads its settings for, a data
 * source, a map of stop lists keyed by string, preparing the query, and loading data as an int
 * array.
 */
package cl.cgs.rmesdata.load.warehouse;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Interfaz de operaciones de cargar detenciones
 */
public interface IStopLoader {
    public int getSourceCode();
    
    public ISource getSource();
    public void setSource(ISource ds);

    public Map<String, List<IRMDStop>> getData();
    public void setData(Map<String, List<IRMDStop>> data);
    
    /**
     * In AStopBasicLoader this builds the SQL text through buildQuery, logs it, and initialises a
     * prepared query on the connection.
     */
    public void prepareData() throws SQLException;    
    public int[] loadData() throws SQLException, RMESMinFieldsException;
}
