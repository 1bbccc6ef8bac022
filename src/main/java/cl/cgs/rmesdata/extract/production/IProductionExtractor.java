package cl.cgs.rmesdata.extract.production;

import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Interfaz para los extractores de variables de produccion desde una fuente de datos.
 */
public interface IProductionExtractor {

    /**
     * Identificador de la fuente donde se extraen los datos
     *
     * @return (1), (2), (3), ..
     */
    public int getSourceCode();

    /**
     * Extrae los valores de produccion del periodo indicado.
     */
    public void extractData(Date startDate, Date endDate) throws SQLException, NoMappingException;

    /**
     * @return los valores de produccion extraidos, por codigo de equipo
     */
    public Map<String, List<RMDProduction>> getData();
}
