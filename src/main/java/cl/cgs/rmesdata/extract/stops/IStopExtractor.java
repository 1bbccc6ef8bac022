package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Interfaz para los Extractores de datos de detenciones desde una fuente de
 * datos
 *
 */
public interface IStopExtractor {

    /**
     * Identificador de la fuente donde se extraen los datos
     *
     * @return (1), (2), (3), ..
     */
    public int getSourceCode();

    /**
     * Fuente de donde se extraen los datos
     *
     * @return {@link ISource}
     */
    public ISource getSource();

    /**
     * Define la fuente de donde se extraeran los datos
     *
     * @param source {@link ISource}
     */
    public void setSource(ISource source);

    /**
     * Retorna el mapa que contiene los datos base extraidos (por subsistemas)
     *
     * @return Map
     */
    public Map<String, List<IRMDStop>> getData();

    /**
     * Solo para los datos secundarios.
     *
     * @param rDataMap Map con los datos base
     */
    public void setData(Map<String, List<IRMDStop>> rDataMap);

    /**
     * Extrae las detenciones de la fuente en el periodo indicado.
     *
     * @param startTimestamp inicio del periodo
     * @param endTimestamp termino del periodo
     */
    public void extractData(Date startTimestamp, Date endTimestamp)
            throws SQLException, NoMappingException, FieldSourceException;

    /**
     * Retorna el mapa con las detenciones extraidas que no se muestran (por subsistemas)
     *
     * @return Map
     */
    public Map<String, List<IRMDStop>> getHiddenData();

    /**
     * Escribe las detenciones extraidas en un archivo CSV.
     */
    public void generateCSV();
}
