package cl.cgs.rmesdata.datasource.pisystem.production.service;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.manager.production.ProductionPropertiesManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Extrae la produccion de un periodo (un mes) desde la tabla AVG: la misma consulta que
 * {@link PIKTPDServiceExtractor}, pero suma los valores diarios de todas las filas del periodo.
 */
public class PIKTPDRSEMonthServiceExtractor extends PIKTPDServiceExtractor
{
    private final String VALUE_FIELD = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_VALOR");

    /** Null until a row has been read. */
    private Double total;

    public PIKTPDRSEMonthServiceExtractor(ISource src, List<RMDSubsystem> sbs)
    {
        super(src, sbs);
    }

    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException
    {
        // A SQL NULL is read as 0.0, so it adds nothing to the sum.
        double value = resultSet.getDouble(VALUE_FIELD);
        // The first row seeds the total, so getRawData returns null rather than 0.0 when no row
        // was read. Nothing here resets total, so later loads on the same instance keep adding to
        // it.
        total = (total == null) ? value : total + value;
    }

    /**
     * @return la suma de los valores del periodo, o null si no hubo filas
     */
    @Override
    public Double getRawData()
    {
        return total;
    }
}
