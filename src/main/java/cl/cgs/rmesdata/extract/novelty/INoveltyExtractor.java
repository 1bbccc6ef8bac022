package cl.cgs.rmesdata.extract.novelty;

import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Interfaz para los extractores de novedades desde una fuente de datos.
 */
public interface INoveltyExtractor {

    /**
     * Identificador de la fuente donde se extraen los datos
     *
     * @return (1), (2), (3), ..
     */
    public int getSourceCode();

    /**
     * Extrae las novedades del periodo indicado.
     */
    public void extractData(Date startDate, Date endDate) throws SQLException, NoMappingException, FieldSourceException;

    /**
     * @return las novedades extraidas, por codigo de equipo
     */
    public Map<String, List<IRMDNovelty>> getData();
}
