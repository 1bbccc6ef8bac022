package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmesdata.datasource.sap.rfc.SapException;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

/**
 * Interfaz para extraccion de datos desde una fuente de datos secundaria
 *
 */
public interface IStopExtraExtractor extends IStopExtractor {

    /**
     * Recibe el mapa con los datos principales, para que este pueda ser actualizado
     * con los datos extraidos desde la fuente de datos
     *
     * @param rDataMap datos almacenados en un mapa
     * @throws SQLException si existe error en la consulta SQL
     * @throws ParseException si no se puede transformar una fecha
     * @throws NoMappingException si el mapa no ha sido cargado.
     * @throws SapException si existe un error con la conexion a SAP
     * @return mensaje con el detalle de la extraccion
     */
    public String extractData(Map<String, List<IRMDStop>> rDataMap) 
            throws SQLException, ParseException, NoMappingException, SapException;

    /**
     * Proceso para actualizar los datos obtenidos desde la fuente a los datos
     * base (son datos secundarios para actualizar datos primarios)
     *
     * @param minFields campos minimos con que se recalcula el estado de los datos
     * @return {cantidad de datos base que fueron actualizados, mensaje}
     */
    public Object[] updateData(List<Boolean> minFields);

    /**
     * Detenciones que el extractor deja listas para exportar.
     *
     * @return lista de detenciones
     */
    public List<IRMDStop> getDataToExport();
}
