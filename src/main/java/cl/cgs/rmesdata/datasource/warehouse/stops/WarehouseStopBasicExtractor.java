/*
 * Builds SQL for a warehouse stop table, turns its rows into stop objects or export tuples, and
 * tidies stops that are still open. buildQuery, buildQueryToExport and buildQueryCloseDate only
 * return SQL text. loadSourceData reads the current row of a result set it is given and files the
 * stop into the shared rDataMap or hDataMap. The importedIndexes list, which is never cleared
 * here, makes sure a stop id is filed only once across calls. Query bounds are converted to server
 * time before use, and dates read back are converted to real time. cerrarDetencionesAbiertas then
 * works over rDataMap and gives each open stop an end date.
 */
package cl.cgs.rmesdata.datasource.warehouse.stops;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCStopQueryBuilder;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.extract.stops.AJDBCStopBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.ARMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;
import cl.cgs.rmesdata.utilities.ShiftUtilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class WarehouseStopBasicExtractor.
 */
public class WarehouseStopBasicExtractor extends AJDBCStopBasicExtractor {

    /** The log. */
    private static final PluginLogger log = PluginServices.getLogger(WarehouseStopBasicExtractor.class);

    /** The imported indexes. */
    private List<Integer> importedIndexes = new ArrayList<Integer>();

    /** The last date. */
    private Date lastDate = null;

    /**
     * Instantiates a new warehouse stop basic extractor.
     *
     * @param dataSource the data source
     * @param subsystems the subsystems
     * @param filters the filters
     * @param fieldSource the field source
     */
    public WarehouseStopBasicExtractor(ISource dataSource, List<RMDSubsystem> subsystems,
	    Map<String, Double> filters, FieldSource fieldSource) {
	// All state comes from the parent. importedIndexes starts empty and lastDate starts null.
	super(dataSource, subsystems, filters, fieldSource);
    }

    /**
     * Builds the query.
     *
     * @param start the start
     * @param end the end
     * @return the string
     * @throws NoMappingException the no mapping exception
     */
    @Override
    public String buildQuery(String start, String end) throws NoMappingException {
	// Both bounds must already match DATETIME_FORMATTER's pattern. They are rewritten into server
	// time, so the time filter built below compares against the table's own clock and not the
	// caller's.
	String newStart = PITimeZoneConverter.getDateConvertedToServer(start, DATETIME_FORMATTER.toPattern());
	String newEnd = PITimeZoneConverter.getDateConvertedToServer(end, DATETIME_FORMATTER.toPattern());
	start = newStart;
	end = newEnd;

	// The column list has one entry per stop field, and the time filter is built from the
	// converted bounds. The tag filter keeps the same form in every query this class builds.
	final String FIELDS = getStatementSelect();
	final String TAG_FILTER = getStatementWhereTag(properties, subsystems);
	final String TIME_FILTER = getStatementWhereTime(start, end);
	final String FIELDS_TO_SORT = FIELD_FECHA_INICIO + ", " + FIELD_CODIGO_EQUIPO;
	// A SQL Server source gets the dbo owner, which gives SCHEMA_NAME.dbo.TABLE_NAME. Any other
	// source uses SCHEMA_NAME.TABLE_NAME.
	String tableName = source instanceof WarehouseSourceSQLServer ? "dbo." + TABLE_NAME : TABLE_NAME;
	// Rows come back ordered by start date and then by equipment code. So each code's list in
	// rDataMap grows in start order, and cerrarDetencionesAbiertas depends on that order.
	String strQuery = "SELECT " + FIELDS + " FROM " + SCHEMA_NAME + "." + tableName + " WHERE " + TAG_FILTER
		+ " AND " + TIME_FILTER + " ORDER BY " + FIELDS_TO_SORT;

	return strQuery;
    }

    /**
     * Builds the query close date.
     *
     * @return the string
     * @throws NoMappingException the no mapping exception
     */
    @Override
    public String buildQueryCloseDate() throws NoMappingException {
	String tableName = source instanceof WarehouseSourceSQLServer ? "dbo." + TABLE_NAME : TABLE_NAME;
	// This takes the latest end date over the whole table, with no tag or time filter. The result
	// column is aliased fecha_hora_termino.
	String strQuery = new StringBuilder().append("SELECT  MAX(").append(FIELD_FECHA_TERMINO).append(") ")
		.append("fecha_hora_termino").append(" FROM ").append(SCHEMA_NAME).append(".").append(tableName)
		.toString();

	return strQuery;
    }

    /**
     * Builds the query to export.
     *
     * @param closeDate the close date
     * @return the string
     * @throws NoMappingException the no mapping exception
     */
    @Override
    public String buildQueryToExport(String closeDate) throws NoMappingException {
	// Unlike buildQuery, this uses no time window. Rows are kept by the validar = 1 filter, and
	// closeDate stands in for any null end date inside the select list.
	final String FIELDS = getStatementSelectToExport(closeDate);
	final String TAG_FILTER = getStatementWhereTag(properties, subsystems);
	final String VALIDATE_FILTER = getValidateFilter();
	final String FIELDS_TO_SORT = FIELD_FECHA_INICIO + ", " + FIELD_CODIGO_EQUIPO;
	String tableName = source instanceof WarehouseSourceSQLServer ? "dbo." + TABLE_NAME : TABLE_NAME;
	String strQuery = "SELECT " + FIELDS + " FROM " + SCHEMA_NAME + "." + tableName + " WHERE " + TAG_FILTER
		+ " AND " + VALIDATE_FILTER + " ORDER BY " + FIELDS_TO_SORT;

	return strQuery;
    }

    /**
     * Gets the statement where tag.
     *
     * @param properties the properties
     * @param subsystems the subsystems
     * @return the statement where tag
     * @throws NoMappingException the no mapping exception
     */
    private String getStatementWhereTag(StopPropertiesManager properties, List<RMDSubsystem> subsystems)
	    throws NoMappingException {
	// Field index 4 of the properties names the column compared with the tag list. The text from
	// getSetTagValues follows IN directly, so it must carry its own brackets.
	String fieldStr = properties.getFieldName(4);
	String strStmt = fieldStr + " IN " + JDBCStopQueryBuilder.getSetTagValues(0, subsystems);
	return strStmt;
    }

    /**
     * Gets the validate filter.
     *
     * @return the validate filter
     */
    private String getValidateFilter() {
	// The literal 1 is compared as a number. Validated rows are those whose validar column equals
	// 1.
	String filter = FIELD_VALIDAR + " = 1";
	return filter;
    }

    /**
     * Gets the active filter.
     *
     * @return the active filter
     */
    private String getActiveFilter() {
	// Only buildExportQuery uses this filter. The other queries return active and inactive rows
	// alike.
	String filter = FIELD_ACTIVA + " = 1";
	return filter;
    }

    /**
     * Gets the statement where time.
     *
     * @param start the start
     * @param end the end
     * @return the statement where time
     */
    private String getStatementWhereTime(String start, String end) {
	// The bounds become quoted string literals. SQL Server also wraps them in CONVERT with style
	// 120, which reads the yyyy-mm-dd hh:mi:ss form. Other databases compare the column with the
	// string directly.
	start = "'" + start + "'";
	end = "'" + end + "'";
	if (this.source instanceof WarehouseSourceSQLServer) {
	    start = "CONVERT(DATETIME, " + start + ", 120)";
	    end = "CONVERT(DATETIME, " + end + ", 120)";
	}
	// There are three overlap cases with a window that is closed at the start and open at the end.
	// Take the window 10:00 to 11:00. A stop from 10:30 matches the first case. A stop from 09:00
	// that is still open (null end) or ends at 12:00 matches the second. A stop from 09:00 to
	// 10:20 matches the third.
	String strStmt = new StringBuilder()
		//parada inicia en esta hora
		.append("((").append(FIELD_FECHA_INICIO).append(" >= ").append(start)
		.append(" AND ").append(FIELD_FECHA_INICIO).append(" <  ").append(end).append(")")
		.append(" OR ")
		//parada inicio antes y dura hasta despues
		.append("(").append(FIELD_FECHA_INICIO).append(" < ").append(start).append(" AND ")
			.append("(").append(FIELD_FECHA_TERMINO).append(" > ").append(end)
			.append(" OR ").append(FIELD_FECHA_TERMINO).append(" IS NULL")
			.append(")").append(")")
		.append(" OR ")
		//parada inicio antes y termino en esta hora
		.append("(").append(FIELD_FECHA_TERMINO).append(" >= ").append(start).append(" AND ")
		.append(FIELD_FECHA_TERMINO).append(" < ").append(end)
		.append(")").append(")")

	.toString();
	return strStmt;
    }

    /**
     * Gets the statement select.
     *
     * @return the statement select
     */
    private String getStatementSelect() {
	String stmt = "";
	// Columns are emitted in field index order from 0 to NUMBER_OF_FIELDS_REAL - 1. loadSourceData
	// later reads them by fixed labels such as fecha_hora_inicio, so the configured names must
	// resolve to those labels.
	for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++) {
	    stmt += properties.getFieldName(i) + ", ";
	}
	// This removes the trailing ", ". It needs at least one field, because an empty string would
	// make substring throw StringIndexOutOfBoundsException.
	stmt = stmt.substring(0, (stmt.length() - 2));
	return stmt;
    }

    /**
     * Gets the statement select to export.
     *
     * @param dateClose the date close
     * @return the statement select to export
     */
    private String getStatementSelectToExport(String dateClose) {
	String stmt = "";
	for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++) {
	    // Only the end-date column is wrapped in a CASE that puts dateClose in place of NULL. It
	    // is then aliased fecha_hora_termino, so loadSourceDataToExport can still read it by that
	    // label.
	    if (i == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
		// STR_TO_DATE is a MySQL function. Here dateClose must be written as day-month-year
		// hours:minutes:seconds, for example 05-03-2020 14:00:00.
		String convertedDate = "STR_TO_DATE('" + dateClose + "', '%d-%m-%Y %H:%i:%s')";
		String tmpStmt = "(CASE WHEN " + properties.getFieldName(i) + " IS NULL THEN " + convertedDate
			+ " ELSE " + properties.getFieldName(i) + " END )" + " AS ";
		// SQL Server has no STR_TO_DATE, so CONVERT style 120 is used instead. That expects
		// dateClose in yyyy-mm-dd hh:mi:ss form. This branch also leaves out AS, and the alias
		// follows the expression directly.
		if (this.source instanceof WarehouseSourceSQLServer) {
		    convertedDate = "CONVERT(DATETIME, '" + dateClose + "', 120)";
		    tmpStmt = "(CASE WHEN " + properties.getFieldName(i) + " IS NULL THEN " + convertedDate + " ELSE "
			    + properties.getFieldName(i) + "  END) ";
		}
		stmt += tmpStmt;
		stmt += "fecha_hora_termino, ";
	    } else {
		stmt += properties.getFieldName(i) + ", ";
	    }
	}
	// This removes the last ", ". The alias added for the end-date column is followed by a comma
	// too, so the same trim works even when that column comes last.
	stmt = stmt.substring(0, (stmt.length() - 2));
	return stmt;
    }

    /**
     * Load source data.
     *
     * @param resultSet the result set
     * @throws SQLException the SQL exception
     */
    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException {

	// These defaults stay in place when a field index matches no key, or when a column read below
	// comes back null.
	Integer id = null;
	Boolean validada = false;
	String codigoDetencion = null;
	Date fechaInicioDetencion = null;
	Date fechaTerminoDetencion = null;
	Long duracion = null;
	String codigo = "";
	String destinoFinal = Keys.NO_CONFIGURADO;
	Double costo = 0.0;
	String tipo = Keys.NO_CONFIGURADO;
	String sintoma = Keys.NO_CONFIGURADO;
	String modo = Keys.NO_CONFIGURADO;
	String causa = Keys.NO_CONFIGURADO;
	String orden = Keys.NO_CONFIGURADO;
	String aviso = Keys.NO_CONFIGURADO;
	Boolean enviarAviso = false;
	String usuarioUltimaMod = "";
	Date fechaUltimaMod = null;
	Boolean detieneSistema = true;
	String comentario = "";

	// Slot 0 holds the administrative time, slot 1 the logistic time and slot 2 the execution
	// time. doubleToLongBits(0.0) is 0L, so each slot starts at zero.
	Long[] tiemposMantenimiento = new Long[3];
	tiemposMantenimiento[0] = Double.doubleToLongBits(0.0);
	tiemposMantenimiento[1] = Double.doubleToLongBits(0.0);
	tiemposMantenimiento[2] = Double.doubleToLongBits(0.0);

	boolean activa = true;

	// loading data from datasource
	for (int fieldIndex = 0; fieldIndex < StopModeManager.NUMBER_OF_FIELDS_REAL; fieldIndex++) {

	    // Each index is checked against the index of each key in turn. An index that matches no
	    // key reads nothing. Columns are read by fixed labels, not by the configured field names.
	    if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Id)) {
	    
		// getInt returns 0 for SQL NULL, so a row without an id gets id 0. Every such row then
		// shares one entry in importedIndexes.
		id = resultSet.getInt("id");
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Validar)) {
		validada = resultSet.getBoolean("validar");
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Codigo_Detencion)) {
		codigoDetencion = resultSet.getString("codigo_detencion");
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
		fechaInicioDetencion = resultSet.getTimestamp("fecha_hora_inicio");
		// The start is converted from server time back to real time. This mirrors the conversion
		// buildQuery applies to its bounds.
		fechaInicioDetencion = PITimeZoneConverter.convertToReal(fechaInicioDetencion);
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
		fechaTerminoDetencion = resultSet.getTimestamp("fecha_hora_termino");
		// For an open stop this column is null. That null is what later makes the stop open.
		fechaTerminoDetencion = PITimeZoneConverter.convertToReal(fechaTerminoDetencion);
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Duracion)) {
		// getLong gives 0 for SQL NULL. So a missing duration is 0, which
		// cerrarDetencionesAbiertas treats the same as a missing end.
		duracion = resultSet.getLong("duracion");
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
		String codigoEquipo = resultSet.getString("codigo_equipo");
		// A null equipment code keeps "", so such stops are grouped under the empty key in
		// rDataMap.
		codigo = (codigoEquipo != null) ? codigoEquipo : codigo;
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Costo)) {
		Double costoDet = resultSet.getDouble("costo");
		// getDouble returns a primitive, which is 0.0 for SQL NULL, so the boxed value is never
		// null here.
		costo = (costoDet != null) ? costoDet : costo;
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento)) {
		String dFinal = resultSet.getString("destino_final");
		destinoFinal = (dFinal != null) ? dFinal : destinoFinal;
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tipo)) {
		String tipoD = resultSet.getString("tipo");
		tipo = (tipoD != null) ? tipoD : tipo;
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Sintoma)) {
		String sintomaD = resultSet.getString("sintoma");
		// Symptom, mode, cause, order, notice and user are trimmed. Padding from fixed-width
		// columns therefore does not reach the stop.
		sintoma = (sintomaD != null) ? sintomaD.trim() : sintoma;
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Modo)) {
		String modoD = resultSet.getString("modo");
		modo = (modoD != null) ? modoD.trim() : modo;
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Causa)) {
		String causaD = resultSet.getString("causa");
		causa = (causaD != null) ? causaD.trim() : causa;
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Orden)) {
		String ordenD = resultSet.getString("orden");
		orden = (ordenD != null) ? ordenD.trim() : orden;
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Aviso)) {
		String avisoString = resultSet.getString("aviso");
		aviso = (avisoString != null) ? avisoString.trim() : aviso;
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Enviar_Aviso)) {
		enviarAviso = resultSet.getBoolean("enviar_aviso");
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)) {
		String usuarioString = resultSet.getString("usuario_ultima_mod");
		usuarioUltimaMod = (usuarioString != null) ? usuarioString.trim()
			: usuarioUltimaMod;
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)) {
		fechaUltimaMod = resultSet.getTimestamp("fecha_ultima_mod");
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)) {
		// getBoolean gives false for SQL NULL. So a null column turns the default of true into
		// false.
		detieneSistema = resultSet.getBoolean("detiene_sistema");
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Comentario)) {
		String comment = resultSet.getString("comentario");
		comentario = (comment != null) ? comment : comentario;
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tiempo_Administrativo)) {
		Long tiempoAdm = resultSet.getLong("tiempo_administracion");
		// The three maintenance times get 0 from getLong when their column is NULL. The boxed
		// values are never null.
		tiemposMantenimiento[0] = (tiempoAdm != null) ? tiempoAdm : tiemposMantenimiento[0];
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tiempo_Apoyo_Logistico)) {
		Long tiempoLog = resultSet.getLong("tiempo_logistico");
		tiemposMantenimiento[1] = (tiempoLog != null) ? tiempoLog : tiemposMantenimiento[1];
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tiempo_Ejecucion)) {
		Long TiempoEjc = resultSet.getLong("tiempo_ejecucion");
		tiemposMantenimiento[2] = (TiempoEjc != null) ? TiempoEjc : tiemposMantenimiento[2];
	    
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Activa)) {
		activa = resultSet.getBoolean("activa");
	    }

	
	}

	// The stop is created from start, end, duration and code. The duration is then set again
	// explicitly, so the value read from the table is the one kept.
	IRMDStop rData = StopModeManager.create(fechaInicioDetencion, fechaTerminoDetencion, duracion, codigo);
	rData.setDuracionDetencion(duracion);
	// A null end marks the stop open. cerrarDetencionesAbiertas later finds it through its null
	// end or zero duration.
	if (fechaTerminoDetencion == null) {
	    rData.setAbierta(true);
	}
	rData.setCodigoDetencion(codigoDetencion);
	rData.setValidada(validada);
	rData.setCostoDetencion(costo);
	rData.setDestinoFinal(destinoFinal);
	rData.setTipoDetencion(tipo);
	rData.setSintomaFalla(sintoma);
	rData.setModoFalla(modo);
	rData.setCausaFalla(causa);
	rData.setOrden(orden);
	rData.setAviso(aviso);
	rData.setEnviarAviso(enviarAviso);
	rData.setUsuarioUltimaMod(usuarioUltimaMod);
	rData.setFechaUltimaMod(fechaUltimaMod);
	rData.setDetieneSistema(detieneSistema);
	rData.setComentario(comentario);
	rData.setTiemposMantenimiento(tiemposMantenimiento);
	rData.setId(id);
	rData.setActiva(activa);
	rData.setRegistrada(true);

	// The preferences come from the shared RMDDataManager instance. They supply both the tuple
	// type switches and the minimum-field list.
	RMDPersistent preferences = RMDDataManager.getInstance().getData();

	Map<String, Boolean> mapTupleType = preferences.getMapTupleType();
	List<Boolean> minFields = preferences.getStopMinFields();

	// loading type of status
	rData.setStatus(minFields);

	// loading validation
	boolean isValid = validada && (rData.getStatus() == 4);

	// A stop stays validated only when the table says so and setStatus has computed status 4. For
	// example, validar = true with status 3 gives false.
	rData.setValidada(isValid);

	// Stops whose type is not DNC go into rDataMap under their equipment code. This happens only
	// the first time their id is seen, so a repeated row in a later call is dropped.
	if (!rData.getTipoDetencion().equals(TupleType.DNC.toString())) {

	    if (!importedIndexes.contains(id)) {

		List<IRMDStop> rDataList = rDataMap.get(codigo);

		if (rDataList == null) {
		    rDataList = new ArrayList<IRMDStop>();
		    rDataMap.put(codigo, rDataList);
		}

		rDataList.add(rData);
		importedIndexes.add(rData.getId());
	    }

	} else {

	    // DNC stops are kept only when the DNC switch is on. Boolean unboxing throws
	    // NullPointerException if the map has no DNC entry.
	    if (mapTupleType.get(TupleType.DNC.toString())) {

		if (!importedIndexes.contains(id)) {

		    // A DNC stop that isFinalFilteredDetention rejects is handled like any other stop and
		    // goes into rDataMap.
		    if (!isFinalFilteredDetention(rData)) {

			if (!importedIndexes.contains(id)) {

			    List<IRMDStop> rDataList = rDataMap.get(codigo);

			    if (rDataList == null) {
				rDataList = new ArrayList<IRMDStop>();
				rDataMap.put(codigo, rDataList);
			    }

			    rDataList.add(rData);
			    importedIndexes.add(rData.getId());
			}

		    } else {

			// A filtered DNC stop is kept only while DNCActive is set. It is then marked validated
			// and goes to hDataMap, not rDataMap. Otherwise it is dropped and its id is not
			// recorded, so the same id is checked again on a later row.
			if (DNCActive) {
			    rData.setValidada(true);

			    if (hDataMap.containsKey(codigo)) {
				hDataMap.get(codigo).add(rData);
			    } else {
				List<IRMDStop> hList = new ArrayList<IRMDStop>();
				hList.add(rData);
				hDataMap.put(codigo, hList);
			    }

			    importedIndexes.add(rData.getId());
			}
		    }
		}
	    }
	}
    }

    /**
     * Sets the data.
     *
     * @param rDataMap the r data map
     */
    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap) {
	// The reference is replaced, not copied, so later calls to loadSourceData add into the
	// caller's map. importedIndexes is not reset, so ids filed before the swap are still skipped.
	this.rDataMap = rDataMap;
    }

    /**
     * Gets the source code.
     *
     * @return the source code
     */
    @Override
    public int getSourceCode() {
	return 10;
    }

    /**
     * Gets the imported indexes.
     *
     * @return the imported indexes
     */
    public List<Integer> getImportedIndexes() {
	// This returns the list itself. Changes made by a caller change which ids loadSourceData will
	// skip.
	return importedIndexes;
    }

    /**
     * Reads into lastDate the latest end of the stored stops of the configured equipment that
     * start in [startTimestamp, endTimestamp); null when there is none. The codes and dates are
     * parameters.
     */
    public void extractLastDate(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException,
	    FieldSourceException {
	// Only the first entry of each expanded code list is used. Null and empty entries are skipped.
	List<String> codes = new ArrayList<String>();
	for (List<String> mapCodes : CodeMapping.getExpandedCodesFromSubsystems(subsystems)) {
	    String code = mapCodes.get(0);
	    if (code != null && !code.isEmpty()) {
		codes.add(code);
	    }
	}
	// With no usable code the IN list would be empty, so the method stops with NoMappingException
	// before building any SQL.
	if (codes.isEmpty()) {
	    throw new NoMappingException(Keys.get("No_se_han_configurado_correctamente_los_codigos_de_equipo_asociados_a_la_fuente"));
	}
	// The owner prefix follows the same rule as the other queries: dbo. only for SQL Server.
	StringBuilder sql = new StringBuilder("SELECT MAX(").append(FIELD_FECHA_TERMINO).append(") FROM ")
		.append(SCHEMA_NAME).append(".").append(source instanceof WarehouseSourceSQLServer ? "dbo." : "")
		.append(TABLE_NAME).append(" WHERE ").append(FIELD_CODIGO_EQUIPO).append(" IN (");
	// There is one placeholder per code. For example, three codes give IN (?, ?, ?).
	for (int i = 0; i < codes.size(); i++) {
	    sql.append(i == 0 ? "?" : ", ?");
	}
	sql.append(") AND ").append(FIELD_FECHA_INICIO).append(" >= ? AND ").append(FIELD_FECHA_INICIO).append(" < ?");
	// The source must be an AJDBCSource for the cast to work. The statement and the result set are
	// closed by try-with-resources, while the connection is left open.
	try (PreparedStatement stmt = ((AJDBCSource) source).getConnection().prepareStatement(sql.toString())) {
	    // JDBC parameters start at 1. With three codes they use 1 to 3, the start is bound to 4
	    // and the end to 5.
	    int param = 1;
	    for (String code : codes) {
		stmt.setString(param++, code);
	    }
	    // The bounds are moved into server time before binding, the same way buildQuery converts
	    // its string bounds.
	    stmt.setTimestamp(param++, new Timestamp(PITimeZoneConverter.convertToServer(startTimestamp).getTime()));
	    stmt.setTimestamp(param, new Timestamp(PITimeZoneConverter.convertToServer(endTimestamp).getTime()));
	    try (ResultSet resultSet = stmt.executeQuery()) {
		// MAX over no matching rows still returns one row holding NULL, so getTimestamp gives
		// null. The next() check covers a result with no row at all.
		Date last = resultSet.next() ? resultSet.getTimestamp(1) : null;
		// The result is moved back to real time and overwrites any value set through setLastDate.
		lastDate = PITimeZoneConverter.convertToReal(last);
	    }
	}
    }

    /**
     * Gets the last date.
     *
     * @return the last date
     */
    public Date getLastDate() {
	return lastDate;
    }

    /**
     * Sets the last date.
     *
     * @param lastDate the new last date
     */
    public void setLastDate(Date lastDate) {
	// Any value set here is overwritten by the next call to extractLastDate.
	this.lastDate = lastDate;
    }

    /**
     * Load source data to export.
     *
     * @param resultSet the result set
     * @return the IRMD stop
     * @throws SQLException the SQL exception
     */
    @Override
    public IRMDStop loadSourceDataToExport(ResultSet resultSet) throws SQLException {
	// The row is read the same way as in loadSourceData. The difference is that the stop is
	// returned, and no status, validation filter, shared map or importedIndexes is touched.
	Integer id = null;
	Boolean validada = false;
	String codigoDetencion = null;
	Date fechaInicioDetencion = null;
	Date fechaTerminoDetencion = null;
	Long duracion = null;
	String codigo = "";
	String destinoFinal = Keys.NO_CONFIGURADO;
	Double costo = 0.0;
	String tipo = Keys.NO_CONFIGURADO;
	String sintoma = Keys.NO_CONFIGURADO;
	String modo = Keys.NO_CONFIGURADO;
	String causa = Keys.NO_CONFIGURADO;
	String orden = Keys.NO_CONFIGURADO;
	String aviso = Keys.NO_CONFIGURADO;
	Boolean enviarAviso = false;
	String usuarioUltimaMod = "";
	Date fechaUltimaMod = null;
	Boolean detieneSistema = true;
	String comentario = "";

	Long[] tiemposMantenimiento = new Long[3];
	tiemposMantenimiento[0] = Double.doubleToLongBits(0.0);
	tiemposMantenimiento[1] = Double.doubleToLongBits(0.0);
	tiemposMantenimiento[2] = Double.doubleToLongBits(0.0);

	boolean activa = true;

	// loading data from datasource
	for (int fieldIndex = 0; fieldIndex < StopModeManager.NUMBER_OF_FIELDS_REAL; fieldIndex++) {
	    if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Id)) {
		id = resultSet.getInt("id");
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Validar)) {
		validada = resultSet.getBoolean("validar");
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Codigo_Detencion)) {
		codigoDetencion = resultSet.getString("codigo_detencion");
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
		fechaInicioDetencion = resultSet.getTimestamp("fecha_hora_inicio");
		fechaInicioDetencion = PITimeZoneConverter.convertToReal(fechaInicioDetencion);
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
		// With the export query, this label holds the CASE alias. So a stop with no end comes back
		// with the close date instead of null.
		fechaTerminoDetencion = resultSet.getTimestamp("fecha_hora_termino");
		fechaTerminoDetencion = PITimeZoneConverter.convertToReal(fechaTerminoDetencion);
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Duracion)) {
		duracion = resultSet.getLong("duracion");
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
		String codigoEquipo = resultSet.getString("codigo_equipo");
		codigo = (codigoEquipo != null) ? codigoEquipo : codigo;
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Costo)) {
		Double costoDet = resultSet.getDouble("costo");
		costo = (costoDet != null) ? costoDet : costo;
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento)) {
		String dFinal = resultSet.getString("destino_final");
		destinoFinal = (dFinal != null) ? dFinal : destinoFinal;
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tipo)) {
		String tipoD = resultSet.getString("tipo");
		tipo = (tipoD != null) ? tipoD : tipo;
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Sintoma)) {
		String sintomaD = resultSet.getString("sintoma");
		sintoma = (sintomaD != null) ? sintomaD.trim() : sintoma;
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Modo)) {
		String modoD = resultSet.getString("modo");
		modo = (modoD != null) ? modoD.trim() : modo;
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Causa)) {
		String causaD = resultSet.getString("causa");
		causa = (causaD != null) ? causaD.trim() : causa;
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Orden)) {
		String ordenD = resultSet.getString("orden");
		orden = (ordenD != null) ? ordenD.trim() : orden;
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Aviso)) {
		String avisoString = resultSet.getString("aviso");
		aviso = (avisoString != null) ? avisoString.trim() : aviso;
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Enviar_Aviso)) {
		enviarAviso = resultSet.getBoolean("enviar_aviso");
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)) {
		String usuarioString = resultSet.getString("usuario_ultima_mod");
		usuarioUltimaMod = (usuarioString != null) ? usuarioString.trim()
			: usuarioUltimaMod;
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)) {
		fechaUltimaMod = resultSet.getTimestamp("fecha_ultima_mod");
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)) {
		detieneSistema = resultSet.getBoolean("detiene_sistema");
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Comentario)) {
		String comment = resultSet.getString("comentario");
		comentario = (comment != null) ? comment : comentario;
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tiempo_Administrativo)) {
		Long tiempoAdm = resultSet.getLong("tiempo_administracion");
		tiemposMantenimiento[0] = (tiempoAdm != null) ? tiempoAdm : tiemposMantenimiento[0];
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tiempo_Apoyo_Logistico)) {
		Long tiempoLog = resultSet.getLong("tiempo_logistico");
		tiemposMantenimiento[1] = (tiempoLog != null) ? tiempoLog : tiemposMantenimiento[1];
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tiempo_Ejecucion)) {
		Long TiempoEjc = resultSet.getLong("tiempo_ejecucion");
		tiemposMantenimiento[2] = (TiempoEjc != null) ? TiempoEjc : tiemposMantenimiento[2];
	    } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Activa)) {
		activa = resultSet.getBoolean("activa");
	    }
	}

	IRMDStop rData = StopModeManager.create(fechaInicioDetencion, fechaTerminoDetencion, duracion, codigo);
	// A null stop code becomes an empty string here, while loadSourceData passes the null through.
	if (codigoDetencion == null) {
	    rData.setCodigoDetencion("");
	} else {
	    rData.setCodigoDetencion(codigoDetencion);
	}
	rData.setValidada(validada);
	rData.setCostoDetencion(costo);
	rData.setDestinoFinal(destinoFinal);
	rData.setTipoDetencion(tipo);
	rData.setSintomaFalla(sintoma);
	rData.setModoFalla(modo);
	rData.setCausaFalla(causa);
	rData.setOrden(orden);
	rData.setAviso(aviso);
	rData.setEnviarAviso(enviarAviso);
	rData.setUsuarioUltimaMod(usuarioUltimaMod);
	rData.setFechaUltimaMod(fechaUltimaMod);
	rData.setDetieneSistema(detieneSistema);
	rData.setComentario(comentario);
	rData.setTiemposMantenimiento(tiemposMantenimiento);
	rData.setId(id);
	rData.setActiva(activa);
	// Neither the duration setter nor the open flag is called here. The stop keeps what
	// StopModeManager.create gave it.
	rData.setRegistrada(true);

	return rData;
    }

    /**
     * Extract data to tuples.
     *
     * @return the map
     * @throws SQLException the SQL exception
     * @throws NoMappingException the no mapping exception
     * @throws FieldSourceException the field source exception
     */
    public Map<String, List<Tuple>> extractDataToTuples() throws SQLException, NoMappingException,
	    FieldSourceException {

	// Tuples are grouped by their nick, which is the equipment code read from the row.
	Map<String, List<Tuple>> tupleMap = new HashMap<String, List<Tuple>>();

	// This is the only set of columns selected. loadTupleFromDB reads each one back by the same
	// constant, so the two must change together.
	String[] tupleFields = { FIELD_FECHA_INICIO, FIELD_FECHA_TERMINO, FIELD_CODIGO_EQUIPO, FIELD_TIPO, FIELD_COSTO,
		FIELD_SINTOMA, FIELD_MODO, FIELD_CAUSA, FIELD_ORDEN, FIELD_DETIENE_SISTEMA, FIELD_COMENTARIO };

	final String SELECT_STATEMENT = buildExportQuery(tupleFields);

	log.debug("QUERY [" + SELECT_STATEMENT + "]");

	// initQuery is given the same SQL before executeQuery runs it.
	query.initQuery(SELECT_STATEMENT);

	final ResultSet resultSetToExport = query.executeQuery(SELECT_STATEMENT);

	while (resultSetToExport.next()) {
	    Tuple data = loadTupleFromDB(resultSetToExport);

	    // Tuples whose getDuration() is below 1000 are dropped and never reach the map.
	    if (data.getDuration() >= 1000) {

		if (tupleMap.containsKey(data.getNickTuple())) {
		    tupleMap.get(data.getNickTuple()).add(data);
		} else {
		    List<Tuple> tupleList = new ArrayList<Tuple>();
		    tupleList.add(data);
		    tupleMap.put(data.getNickTuple(), tupleList);
		}
	    }
	}

	return tupleMap;
    }

    /**
     * Builds the export query.
     *
     * @param fieldList the field list
     * @return the string
     * @throws NoMappingException the no mapping exception
     */
    private String buildExportQuery(String[] fieldList) throws NoMappingException {
	// The owner prefix follows the same rule as the other queries: dbo. only for SQL Server.
	String tableName = source instanceof WarehouseSourceSQLServer ? "dbo." + TABLE_NAME : TABLE_NAME;
	String FIELDS = "";
	for (int i = 0; i < fieldList.length; i++) {
	    FIELDS += fieldList[i] + ", ";
	}
	// This removes the trailing ", ". fieldList must not be empty, or substring gets a negative
	// end and throws.
	FIELDS = FIELDS.substring(0, (FIELDS.length() - 2));

	final String TAG_FILTER = getStatementWhereTag(properties, subsystems);
	final String VALIDATE_FILTER = getValidateFilter();
	final String ACTIVE_FILTER = getActiveFilter();
	final String FIELDS_TO_SORT = FIELD_FECHA_INICIO + ", " + FIELD_CODIGO_EQUIPO;
	// Unlike buildQueryToExport, rows must be both validated and active.
	String strQuery = "SELECT " + FIELDS + " FROM " + SCHEMA_NAME + "." + tableName + " WHERE " + TAG_FILTER
		+ " AND " + VALIDATE_FILTER + " AND " + ACTIVE_FILTER + " ORDER BY " + FIELDS_TO_SORT;

	return strQuery;
    }

    /**
     * Load tuple from DB.
     *
     * @param resultSet the result set
     * @return the tuple
     * @throws SQLException the SQL exception
     */
    private Tuple loadTupleFromDB(ResultSet resultSet) throws SQLException {

	Date fechaInicioDetencion = null;
	Date fechaTerminoDetencion = null;
	String codigo = "";
	Double costo = 0.0;
	String tipo = Keys.NO_CONFIGURADO;
	String sintoma = Keys.NO_CONFIGURADO;
	String modo = Keys.NO_CONFIGURADO;
	String causa = Keys.NO_CONFIGURADO;
	String orden = Keys.NO_CONFIGURADO;
	Boolean detieneSistema = true;
	String comentario = "";
	boolean typeStatusException = false;

	// loading date and hours
	fechaInicioDetencion = resultSet.getTimestamp(FIELD_FECHA_INICIO);
	// No PITimeZoneConverter step is applied here. The table values are used as they are read.
	fechaTerminoDetencion = resultSet.getTimestamp(FIELD_FECHA_TERMINO);
	if (fechaTerminoDetencion == null) {
	    // An open stop is given the end of the current shift, so every tuple has a finite
	    // interval.
	    fechaTerminoDetencion = ShiftUtilities.getCurrentShiftEnd();
	}

	Tuple tuple = new Tuple(fechaInicioDetencion, fechaTerminoDetencion);

	// loading rms code
	String codigoEquipo = resultSet.getString(FIELD_CODIGO_EQUIPO);
	// A null code falls back to "", so such tuples are grouped under the empty key.
	codigo = (codigoEquipo != null) ? codigoEquipo : codigo;
	tuple.setNickTuple(codigo);

	// loading costs
	Double costoDet = resultSet.getDouble(FIELD_COSTO);
	costo = (costoDet != null) ? costoDet : costo;
	// getDouble returns 0.0 for SQL NULL. A missing cost therefore becomes 0.0.
	tuple.setCost(costo);

	// loading status
	String tipoD = resultSet.getString(FIELD_TIPO);
	tipo = (tipoD != null) ? tipoD : tipo;

	// loading type of stop
	if (!tipo.equals(Keys.NO_CONFIGURADO)) {

	    // The type is parsed only when the column gave a value. A DDL type sets
	    // typeStatusException, which stops the "-1" fill below.
	    TupleType tt = TupleType.parse(tipo);
	    tuple.setTupleType(tt);
	    typeStatusException = tt.isDDL();
	}

	// loading symptom
	String sintomaD = resultSet.getString(FIELD_SINTOMA);
	sintoma = (sintomaD != null) ? sintomaD.trim() : sintoma;
	// With typeStatusException false, a missing symptom becomes "-1". With a DDL type it stays
	// NO_CONFIGURADO. Mode and cause follow the same rule.
	if (sintoma.equals(Keys.NO_CONFIGURADO) && !typeStatusException) {
	    sintoma = "-1";
	}
	tuple.setSymptomId(sintoma);

	// loading failure mode
	String modoD = resultSet.getString(FIELD_MODO);
	modo = (modoD != null) ? modoD.trim() : modo;
	if (modo.equals(Keys.NO_CONFIGURADO) && !typeStatusException) {
	    modo = "-1";
	}
	tuple.setFailureModeId(modo);

	// loading causes
	String causaD = resultSet.getString(FIELD_CAUSA);
	causa = (causaD != null) ? causaD.trim() : causa;
	if (causa.equals(Keys.NO_CONFIGURADO) && !typeStatusException) {
	    causa = "-1";
	}
	tuple.setCauseId(causa);

	// loading orders
	String ordenD = resultSet.getString(FIELD_ORDEN);
	orden = (ordenD != null) ? ordenD.trim() : orden;
	// The order becomes "-1" when it is missing or empty, whatever the type.
	if (orden.equals(Keys.NO_CONFIGURADO) || orden.equals("")) {
	    orden = "-1";
	}
	tuple.setOrder(orden);

	// loading system detention
	detieneSistema = resultSet.getBoolean(FIELD_DETIENE_SISTEMA);
	// getBoolean gives false for SQL NULL, so a null column means the stop does not stop the
	// system.
	tuple.setSystemDetention(detieneSistema);

	// loading comments
	String comment = resultSet.getString(FIELD_COMENTARIO);
	comentario = (comment != null) ? comment : comentario;
	// A null comment becomes "". Unlike the other text fields, it is not trimmed.
	tuple.setComment(comentario);

	return tuple;

    }

    /* (non-Javadoc)
     * @see cl.cgs.rmesdata.extract.stops.AJDBCStopBasicExtractor#cerrarDetencionesAbiertas(java.util.Date)
     */
    @Override
    public void cerrarDetencionesAbiertas(Date endTimestamp) {

	// Each code's list is expected in start order. Stops are also changed or removed in place.
	for (String entry : rDataMap.keySet()) {

	    List<IRMDStop> stops = rDataMap.get(entry);

	    for (int i = 0; i < stops.size(); i++) {

		IRMDStop stop = stops.get(i);

		// A stop counts as open when it has no end or its duration is 0. The last stop of a list
		// goes to the else branch, because it has no later stop to compare with.
		if (((stop.getFechaTerminoDetencion() == null) || (stop.getDuracionDetencion() == 0))
			&& (i != (stops.size() - 1))) {
		    boolean trueOpenStop = true;

		    // If any later stop is active, this stop is not the one still running.
		    for (int j = i + 1; j < stops.size(); j++) {
			if (stops.get(j).isActiva()) {
			    trueOpenStop = false;
			}
		    }
		    if (trueOpenStop == false) {

			// An open stop with no positive duration is removed. i is decremented so that the stop
			// shifted into slot i is not skipped.
			if (stop.getDuracionDetencion() <= 0) {
			    stops.remove(i);
			    i--;
			} else {
			    // The stop ends one second before the next stop starts. For example, a next start
			    // of 10:00:00 gives an end of 09:59:59.
			    Date fechatermino = stops.get(i + 1).getFechaInicioDetencion();

			    Calendar calen = Calendar.getInstance();
			    calen.setTime(fechatermino);
			    calen.add(Calendar.SECOND, -1);
			    Date newFechaTermino = calen.getTime();

			    stops.get(i).setFechaTerminoDetencion(newFechaTermino);
			}
		    } else {
			// When no later stop is active, the stop ends at the shift date for endTimestamp. Its
			// duration is recomputed from the new interval and it stays marked open.
			stop.setFechaTerminoDetencion(getShiftDate(endTimestamp));
			Long dur = ARMDStop.getRealDuration(stops.get(i).getFechaInicioDetencion(), stops.get(i)
				.getFechaTerminoDetencion());
			stop.setDuracionDetencion(dur);
			stop.setAbierta(true);
		    }
		} else {
		    // The last stop of each list gets the same treatment if it has no end or a zero
		    // duration.
		    if (((stops.get(i).getFechaTerminoDetencion() == null) || (stops.get(i).getDuracionDetencion() == 0))) {
			stops.get(i).setFechaTerminoDetencion(getShiftDate(endTimestamp));
			Long dur = ARMDStop.getRealDuration(stops.get(i).getFechaInicioDetencion(),
				stops.get(i).getFechaTerminoDetencion());
			stops.get(i).setDuracionDetencion(dur);
			stops.get(i).setAbierta(true);
		    }
		}
	    }
	}

    }

}
