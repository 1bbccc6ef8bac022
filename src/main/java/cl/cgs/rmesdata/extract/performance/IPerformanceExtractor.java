package cl.cgs.rmesdata.extract.performance;

import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Interfaz para los extractores de perdidas por rendimiento desde una fuente de datos.
 */
public interface IPerformanceExtractor {

    /**
     * Identificador de la fuente donde se extraen los datos
     *
     * @return (1), (2), (3), ..
     */
    public int getSourceCode();

    /**
     * Extrae las perdidas por rendimiento del periodo indicado.
     */
    public void extractData(Date startDate, Date endDate) throws SQLException, NoMappingException, FieldSourceException;

    /**
     * @return las perdidas extraidas, por codigo de equipo
     */
    public Map<String, List<IRMDPerformance>> getData();

    /**
     * Replaces the extracted map. AJDBCPerformanceBasicExtractor keeps it by reference and clears
     * it on the next extractData.
     */
    public void setData(Map<String, List<IRMDPerformance>> performanceMap);
}
