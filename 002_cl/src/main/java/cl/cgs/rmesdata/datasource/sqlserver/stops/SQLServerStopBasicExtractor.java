/*
 * Builds a SQL Server query for stop rows of the configured subsystems within a time window, then
 * turns each result row into a stop record filed under its translated equipment code. The field
 * list, tag filter and sort order come from JDBCStopQueryBuilder, while the time filter is built
 * here. Each loadSourceData call handles one row and shares two pieces of state across calls: the
 * map given to setData and the last kept stop in previous. Because each row is compared with
 * previous for grouping, results depend on row order, which is set by the query's ORDER BY.
 */
package cl.cgs.rmesdata.datasource.sqlserver.stops;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCStopQueryBuilder;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.extract.stops.AStopBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <i>This class is responsible of extracting the stops of the machines for SQL Server.</i>
 * 
 */
public class SQLServerStopBasicExtractor extends AStopBasicExtractor {

    private static final PluginLogger log = PluginServices.getLogger(SQLServerStopBasicExtractor.class);
    /**
     * Holds the last stop that passed the filter, whether newly stored or extended by a merge. It
     * persists between loadSourceData calls and is never reset in this class.
     */
    private IRMDStop previous = null;
    //Constantes para la configuraci√≥n del DATETIME de la base de datos SLQ Server
    private final int CONVERT_DATETIME_CODE = 120; //YYYY-MM-DD HH:mi:ss
    private final String OUTPUT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * This instance formatter parses fecha_hora_inicio and uses the same pattern as the CONVERT
     * style above, so the column text must match it.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat(OUTPUT_DATE_FORMAT);

    /**
     * These type labels are read with the same source number that getSourceCode returns.
     * getTipoDetencion compares trimmed column values against them.
     */
    private final String VALUE_MP = StopPropertiesManager.getValue(3, "VALUE_MP");
    private final String VALUE_MCM = StopPropertiesManager.getValue(3, "VALUE_MCM");
    private final String VALUE_MCI = StopPropertiesManager.getValue(3, "VALUE_MCI");
    private final String VALUE_MCE = StopPropertiesManager.getValue(3, "VALUE_MCE");
    private final String VALUE_DO = StopPropertiesManager.getValue(3, "VALUE_DO");
    private final String VALUE_DONP = StopPropertiesManager.getValue(3, "VALUE_DONP");
    private final String VALUE_DDL = StopPropertiesManager.getValue(3, "VALUE_DDL");
    private final String VALUE_DCE = StopPropertiesManager.getValue(3, "VALUE_DCE");

    public SQLServerStopBasicExtractor(ISource dataSource, List<RMDSubsystem> subsystems, Map<String, Double> filters, FieldSource fieldSource) {
        super(dataSource, subsystems, filters, fieldSource);
    }

    @Override
    public String buildQuery(String start, String end) throws NoMappingException {
        // The query is assembled by plain string concatenation in the order SELECT, FROM
        // schema.table, WHERE tag AND time, ORDER BY.
        String FIELDS = JDBCStopQueryBuilder.getStatementSelect(properties, fieldSource);
        String TAG_FILTER = JDBCStopQueryBuilder.getStatementWhereTag(properties, fieldSource, subsystems);
        String TIME_FILTER = getStatementWhereTime(start, end);//OJO con el tiempo! enviarlo limpio!
        String FIELDS_TO_SORT = JDBCStopQueryBuilder.getStatementOrderBy();

        String strQuery = "SELECT " + FIELDS + " FROM " + SCHEMA_NAME + "." + TABLE_NAME + " WHERE " + TAG_FILTER + " AND " + TIME_FILTER + " ORDER BY " + FIELDS_TO_SORT;
        return strQuery;
    }

    private String getStatementWhereTime(final String start, final String end) {
        // The window is half-open: start <= fecha_hora_inicio < end. A stop that begins exactly at
        // end is excluded here and falls into the next window that starts at that instant.
        String strStmt = FIELD_FECHA_INICIO + " >= CONVERT(DATETIME, '" + quoteLiteral(start) + "', " + CONVERT_DATETIME_CODE + ")"
                + " AND "
                + FIELD_FECHA_INICIO + " <  CONVERT(DATETIME, '" + quoteLiteral(end) + "', " + CONVERT_DATETIME_CODE + ")";
        return strStmt;
    }

    private static String quoteLiteral(final String value) {
        // Doubles each single quote so the value stays inside its SQL string literal, for example
        // O'X becomes O''X. A null input returns null, which the concatenation then writes as the
        // text null.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException {

        Date fechaInicioDetencion = null;
        Date fechaTerminoDetencion = null;
        Double duracion = null;

        String destinoFinalStr = Keys.NO_CONFIGURADO;
        String tipo = Keys.NO_CONFIGURADO;
        String sintoma = Keys.NO_CONFIGURADO;
        String modo = Keys.NO_CONFIGURADO;
        String causa = Keys.NO_CONFIGURADO;
        String orden = Keys.NO_CONFIGURADO;
        Boolean detieneSistema = true;
        String comentario = Keys.SIN_COMENTARIO;

        // Get the equipment source code.
        // To filter and translate the equipment income code into RMDT.
        String codigo = resultSet.getString("codigo_equipo").trim();
        // The trimmed source code is translated through the subsystem mappings. The result is both
        // the stop's equipment code and its key in rDataMap.
        String codigoEquipo = CodeMapping.findAndTraduceCode(subsystems, codigo, 3, 0);

        // Only configured fields are read from the row. Any field that is not configured keeps its
        // default value: NO_CONFIGURADO, SIN_COMENTARIO, or true for detieneSistema.
        for (int fieldIndex : fieldSource.getFields()) {
            if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
                try {
                    String fechaInicioStr = resultSet.getString("fecha_hora_inicio");
                    // If parsing fails, the error is logged and the start date stays null.
                    fechaInicioDetencion = dateFormatter.parse(fechaInicioStr); //OJO con el tiempo

                } catch (ParseException ex) {
                    Logger.getLogger(SQLServerStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Duracion)) {
                // The value is in hours. JDBC getDouble returns 0 for SQL NULL, which gives a
                // zero-length stop.
                duracion = resultSet.getDouble("duracion");
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tipo)) {
                String tipoD = resultSet.getString("tipo"); //columna tipo
                // The raw type label is replaced by the numeric code from getTipoDetencion, or by
                // NO_CONFIGURADO when no label matches.
                tipo = tipoD != null ? getTipoDetencion(tipoD) : tipo;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Sintoma)) {
                String sintomaD = resultSet.getString("sintoma");
                sintoma = sintomaD != null ? sintomaD.trim() : sintoma;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Modo)) {
                String modoD = resultSet.getString("modo");
                // Unlike sintoma, causa and orden, modo is stored without trimming.
                modo = modoD != null ? modoD : modo;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Causa)) {
                String causaD = resultSet.getString("causa");
                causa = causaD != null ? causaD.trim() : causa;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Orden)) {
                String ordenD = resultSet.getString("orden");
                orden = ordenD != null ? ordenD.trim() : orden;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)) {
                // JDBC getBoolean returns false for SQL NULL, so a null column clears the default
                // of true.
                detieneSistema = resultSet.getBoolean("detiene_sistema"); //true o 1
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Comentario)) {
                String comment = resultSet.getString("comentario");
                comentario = comment != null ? comment : comentario;
            }
        }

        //duracion en horas
        Long durationMills = Math.round(duracion * 3600) * 1000L;
        //crear la fecha de termino = fecha de inicio + duracion en milisegundos
        fechaTerminoDetencion = new Date(fechaInicioDetencion.getTime() + durationMills);

        // Before this call, the duration in hours is rounded to whole seconds and then converted
        // to milliseconds. For example, 1.5 h becomes round(5400) × 1000 = 5,400,000 ms. The end
        // date is the start plus that amount.
        IRMDStop rData = StopModeManager.create(
                fechaInicioDetencion,
                fechaTerminoDetencion,
                durationMills,
                codigoEquipo);

        rData.setDestinoFinalStr(destinoFinalStr);
        rData.setTipoDetencion(tipo);
        rData.setSintomaFalla(sintoma);
        rData.setCausaFalla(causa);
        rData.setModoFalla(modo);
        rData.setOrden(orden);
        // The stored flag is the column value read above; when the field is not
        // configured the default true is stored.
        rData.setDetieneSistema(detieneSistema);
        rData.setComentario(comentario);

        // A filtered stop is dropped without touching the map or previous. A grouped stop is
        // folded into previous instead of being stored separately.
        if (!this.isFilteredDetention(rData)) {
            if (!this.isGroupedDetention(previous, rData)) {
                // Each equipment's list is created when its first stop is stored.
                List<IRMDStop> rDataList = rDataMap.get(codigoEquipo);
                if (null == rDataList) {
                    rDataList = new ArrayList<>();
                    rDataMap.put(codigoEquipo, rDataList);
                }
                rDataList.add(rData);
            } else {
                // previous is the same object already held in its equipment list, so extending it
                // here updates the stored entry. For example, if previous runs 10:00–10:30 and the
                // new stop ends at 11:00, previous becomes 10:00–11:00 with a duration of
                // 3,600,000 ms.
                previous.setFechaTerminoDetencion(rData.getFechaTerminoDetencion());
                //Modificar la duracion sumando los milisegundos correspondencientes
                Date fechaInicio = previous.getFechaInicioDetencion();
                Date fechaTermino = previous.getFechaTerminoDetencion();
                Long diff = fechaTermino.getTime() - fechaInicio.getTime();
                previous.setDuracionDetencion(diff);
                rData = previous;
            }
            // Only unfiltered rows become the reference for grouping, so a filtered row does not
            // break a run of consecutive stops; after a merge it stays the stored stop.
            previous = rData;
        }
    }

    /**
     * Trims the label and checks it against the eight configured values in a fixed order. The
     * first match wins, and its code is returned as a decimal string. A null configured value
     * never matches, and an unmatched label yields NO_CONFIGURADO.
     */
    private String getTipoDetencion(String tipo) {
        tipo = tipo.trim();
        String returnedValue = Keys.NO_CONFIGURADO;
        if (tipo.equals(VALUE_MP)) {
            returnedValue = Byte.valueOf((byte) 7).toString();

        } else if (tipo.equals(VALUE_MCM)) {
            returnedValue = Byte.valueOf((byte) 0).toString();

        } else if (tipo.equals(VALUE_MCI)) {
            returnedValue = Byte.valueOf((byte) 2).toString();

        } else if (tipo.equals(VALUE_MCE)) {
            returnedValue = Byte.valueOf((byte) 1).toString();

        } else if (tipo.equals(VALUE_DO)) {
            returnedValue = Byte.valueOf((byte) 8).toString();

        } else if (tipo.equals(VALUE_DONP)) {
            returnedValue = Byte.valueOf((byte) 9).toString();

        } else if (tipo.equals(VALUE_DDL)) {
            returnedValue = Byte.valueOf((byte) 12).toString();

        } else if (tipo.equals(VALUE_DCE)) {
            returnedValue = Byte.valueOf((byte) 11).toString();
        }
        return returnedValue;
    }

    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap) {
        // Stores the caller's map reference, so the stops added by loadSourceData appear directly
        // in that map.
        this.rDataMap = rDataMap;
    }

    @Override
    public int getSourceCode() {
        // This is the same source number this class passes to StopPropertiesManager and
        // CodeMapping.
        return 3;
    }
}
