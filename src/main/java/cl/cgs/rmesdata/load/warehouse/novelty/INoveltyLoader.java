package cl.cgs.rmesdata.load.warehouse.novelty;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Cargador de las novedades de RMESdata en el almacen.
 */
public interface INoveltyLoader {

    /**
     * This code selects the property set that ANoveltyBasicLoader uses for the schema, table and
     * field names.
     */
    public int getSourceCode();

    public ISource getSource();

    public Map<String, List<IRMDNovelty>> getData();

    public void setData(Map<String, List<IRMDNovelty>> data);

    /** Prepara la sentencia de carga. */
    public void prepareData() throws SQLException;

    /**
     * Carga las novedades.
     *
     * @return {agregadas, actualizadas, eliminadas}
     */
    public int[] loadData() throws SQLException, RMESMinFieldsException;
}
