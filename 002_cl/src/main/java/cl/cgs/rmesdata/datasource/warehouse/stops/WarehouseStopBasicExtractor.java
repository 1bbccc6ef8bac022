/*
 * Reads stop records for the configured subsystems from a warehouse events table within a time
 * window, and groups them by equipment code in rDataMap. buildQuery produces the filtered, sorted
 * SELECT. loadSourceData turns the result set's current row into an IRMDStop and skips ids it has
 * already collected. The ids gathered in importedIndexes persist across calls and are handed out
 * by getImportedIndexes for the loader to compare against. extractLastDate runs a separate MAX
 * query over the same filters and keeps the result in lastDate. SQL Server sources get a
 * dbo-qualified table and CONVERT-wrapped dates, while other sources use the plain schema.table
 * form.
 */
package cl.cgs.rmesdata.datasource.warehouse.stops;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCStopQueryBuilder;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.extract.stops.AStopBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WarehouseStopBasicExtractor extends AStopBasicExtractor 
{
	private static final PluginLogger log = PluginServices.getLogger(WarehouseStopBasicExtractor.class);
	
	/**
	 * Ids of every stop added to rDataMap, in insertion order. It is used to drop repeated ids
	 * and, through getImportedIndexes, to tell the loader which rows came from the source. It is
	 * never cleared here, so it grows across loads.
	 */
	private List<Integer> importedIndexes;
	/**
	 * Latest end time found by extractLastDate, or whatever setLastDate stored; it is null until
	 * one of them runs.
	 */
	private Date lastDate;
	
	public WarehouseStopBasicExtractor(ISource pSource, List<RMDSubsystem> pSubsystems, Map<String, Double> filters, FieldSource pPref) 
	{
		super(pSource, pSubsystems, filters, pPref);
		importedIndexes = new ArrayList<Integer>();
		lastDate = null;
	}

	/**
	 * Builds SELECT fields FROM schema.table WHERE tag-filter AND time-filter ORDER BY start time,
	 * equipment code. Because loadSourceData appends rows in arrival order, each equipment's list
	 * ends up in start-time order.
	 */
	@Override
	public String buildQuery(String start, String end) throws NoMappingException
	{
		String FIELDS = getStatementSelect();

		String TAG_FILTER = getStatementWhereTag(properties, subsystems);
		
		String TIME_FILTER = getStatementWhereTime(start, end);
		
		String FIELDS_TO_SORT = FIELD_FECHA_INICIO+", "+FIELD_CODIGO_EQUIPO;
		String tableName = TABLE_NAME;
		/**
		 * El esquema cambia para las BD de sql server, ej.
		 * glcom.eventos -> glcom.dbo.eventos
		 * */
		if(source instanceof WarehouseSourceSQLServer)
			tableName = "dbo."+TABLE_NAME;
		
		String strQuery = "SELECT "+FIELDS+" FROM "+SCHEMA_NAME + "." + tableName+" WHERE "+
				TAG_FILTER+" AND "+TIME_FILTER+
				" ORDER BY "+FIELDS_TO_SORT;
		return strQuery;
	}
	
	/**
	 * Consulta para extraer TAGS de Warehouse
	 * @param pProp
	 * @param subsystems
	 * @return
	 * @throws NoMappingException
	 */
	private String getStatementWhereTag(StopPropertiesManager pProp, List<RMDSubsystem> subsystems) throws NoMappingException
	{
		// Filters on the field name at position 3 of the properties, which the ordering documented
		// on getStatementSelect assigns to the asset code. The IN list comes from
		// JDBCStopQueryBuilder for the given subsystems.
		String fieldStr= pProp.getFieldName(3);
		String strStmt =  fieldStr+" IN "+JDBCStopQueryBuilder.getSetTagValues(0, subsystems);

		return strStmt;
	}
	
	/**
	 * Consulta de la última fecha de término
	 * 
	 * @param start
	 * @param end
	 * @return
	 * @throws NoMappingException 
	 */
	private String buildLastDateQuery(String start, String end) throws NoMappingException
	{
		// Uses the same tag and time filters as buildQuery but selects only the MAX end time. It
		// has no ORDER BY, since the aggregate yields a single row.
		String FIELDS = getLastDateStatementSelect();

		String TAG_FILTER = getStatementWhereTag(properties, subsystems);
		
		String TIME_FILTER = getStatementWhereTime(start, end);

		String tableName = TABLE_NAME;
		/**
		 * El esquema cambia para las BD de sql server, ej.
		 * glcom.eventos -> glcom.dbo.eventos
		 * */
		if(source instanceof WarehouseSourceSQLServer)
			tableName = "dbo."+TABLE_NAME;
		
		String strQuery = "SELECT "+FIELDS+" FROM "+SCHEMA_NAME + "." + tableName+
							" WHERE "+ TAG_FILTER+" AND "+TIME_FILTER;
		return strQuery;
	}

	/**
	 * Obtiene la última fecha de término en el rango dado
	 * 
	 * @param startTimestamp
	 * @param endTimestamp
	 * @throws SQLException
	 * @throws NoMappingException
	 * @throws FieldSourceException
	 */
	public void extractLastDate(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException, FieldSourceException
	{
		// Formats both bounds with the inherited DATETIME_FORMATTER and removes every ".0"
		// substring, such as a trailing ".0" fraction, before the text is quoted into SQL.
		String start = DATETIME_FORMATTER.format(startTimestamp).replace(".0","");
		String end = DATETIME_FORMATTER.format(endTimestamp).replace(".0","");
		String SELECT_STATEMENT = buildLastDateQuery(start, end);

		log.debug("QUERY [" + SELECT_STATEMENT + "]");

		// The query object is initialised with the statement text, and executeQuery then receives
		// the same text.
		query.initQuery(SELECT_STATEMENT);
		ResultSet resultSet = query.executeQuery(SELECT_STATEMENT);
		
		// Only the first row is read. The MAX aggregate returns one row whose value is SQL NULL
		// when no stop matches, which leaves lastDate null. The label fecha_hora_termino must
		// equal the alias built by getLastDateStatementSelect.
		resultSet.next();
		lastDate = resultSet.getTimestamp("fecha_hora_termino");
	}
	
	/**
	 * Filtro de rango de fechas
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	private String getStatementWhereTime(String start, String end)
	{
		// Quotes the bounds as string literals. For SQL Server each one is wrapped as
		// CONVERT(DATETIME, '...', 120), where style 120 is the yyyy-mm-dd hh:mi:ss form.
		start = "'"+start+"'";
		end = "'"+end+"'";
		
		if(source instanceof WarehouseSourceSQLServer)
		{
			start = "CONVERT(DATETIME, "+ start +", 120)";
			end = "CONVERT(DATETIME, "+ end +", 120)";
		}
		
		// Keeps stops that begin at or after start and that either end by end or have no end yet.
		// A still-open stop is therefore included, but one that began before start is excluded
		// even if it overlaps the window.
		String strStmt = FIELD_FECHA_INICIO+" >= "+ start + " AND "+ 
						 "("+FIELD_FECHA_TERMINO+" <= "+ end + " OR " + 
						 FIELD_FECHA_TERMINO + " IS NULL)";
		return strStmt;
	}

	/***
	 * buildLastDateQuery() auxiliar. Return MAX(FIELD_FECHA_TERMINO)
	 * 
	 * @return
	 */
	private String getLastDateStatementSelect()
	{
		// Finds the end-time position through StopModeManager and aliases the aggregate to the
		// same field name, as in MAX(x) as x, so the result column keeps the plain name.
		int indexFechaTermino = StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada);

		String stmt = "MAX(" + properties.getFieldName(indexFechaTermino) + ") as "+properties.getFieldName(indexFechaTermino);
		return stmt;
	}

	/***
	 * buildQuery() auxiliar. Return real fields to select
	 * 
	 *	  OJO: [properties] DEBE TENER EL ARREGLO ORDENADO POR LA POSICIÓN DEL CAMPO, es decir:
	 *	  
	 *	  properties:        | Fecha Inicio | Fecha Termino | Duracion | Codigo Activo 
	 *	  Field Numbers: 	        0	              1             2	         3
	 * 					Posición array en Property Manager	
	 * 
	 * @return
	 */
	private String getStatementSelect()
	{
		String stmt = "";
		// Joins the first NUMBER_OF_FIELDS_REAL field names with ", " and then cuts the last two
		// characters, so names a, b, c give "a, b, c". A count of zero would make substring throw.
		for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++) 
			stmt += properties.getFieldName(i) + ", ";

		stmt = stmt.substring(0, stmt.length() - 2);
		return stmt;
	}

	/**
	 * Builds one IRMDStop from the result set's current row without moving the cursor. Values are
	 * read by fixed column labels such as fecha_hora_inicio, not by the configured field names, so
	 * the names selected by getStatementSelect must match these labels. Positions that map to no
	 * key leave the defaults set below.
	 */
	@Override
	public void loadSourceData(ResultSet resultSet) throws SQLException 
	{
		Integer id=null;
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
		String comentario = Keys.SIN_COMENTARIO;
		
		Long [] tiemposMantenimiento = new Long[3];
		// Double.doubleToLongBits(0.) is 0L, so each maintenance time starts at zero.
		tiemposMantenimiento[0] = (Long)Double.doubleToLongBits(0.);
		tiemposMantenimiento[1] = (Long)Double.doubleToLongBits(0.);
		tiemposMantenimiento[2] = (Long)Double.doubleToLongBits(0.);
		
		// For each selected position, the else-if chain finds the key it maps to; a position that
		// matches no key is ignored.
		for (int fieldIndex = 0; fieldIndex < StopModeManager.NUMBER_OF_FIELDS_REAL; fieldIndex++) 
		{
			// getInt yields 0 when the id column is NULL, so all such rows share id 0 and only the
			// first one survives the duplicate check below.
			if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Id))
				id = resultSet.getInt("id");
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada) )
				fechaInicioDetencion = resultSet.getTimestamp("fecha_hora_inicio");
			else if(fieldIndex == StopModeManager.getIndexFromKey( Keys.Fecha_Termino_Parada))
			{
				fechaTerminoDetencion = resultSet.getTimestamp("fecha_hora_termino");
				// An end time at or after endStartTime is replaced by null, so the stop is stored
				// as still open, the same as a row whose end is NULL.
				fechaTerminoDetencion = fechaTerminoDetencion!= null && fechaTerminoDetencion.before(endStartTime)? fechaTerminoDetencion:null;   
			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Duracion))
				duracion = resultSet.getLong("duracion");
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES))
			{
				String codigoEquipo = resultSet.getString("codigo_equipo");
				// A NULL code leaves "", which groups the stop under the empty key; the loader
				// later rejects such stops for lacking a code.
				codigo = codigoEquipo != null? codigoEquipo:codigo;
			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Costo))
			{
				Double costoDet = resultSet.getDouble("costo");
				costo = costoDet != null? costoDet:costo;
			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento )) 
			{
				String dFinal = resultSet.getString("destino_final");
				destinoFinal = dFinal!=null?dFinal:destinoFinal;
			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Tipo ))
			{
				String tipoD = resultSet.getString("tipo");
				tipo = tipoD!=null?tipoD:tipo;
			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Sintoma ))
			{				
				// The failure, order and notice strings are trimmed, whereas tipo, destino_final
				// and comentario are stored as read.
				String sintomaD = (resultSet.getString("sintoma"));
				sintoma = sintomaD!=null?sintomaD.trim():sintoma;
			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Modo ))
			{
				String modoD = resultSet.getString("modo");
				modo = modoD!=null?modoD.trim():modo;

			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Causa ))
			{				
				String causaD = resultSet.getString("causa");
				causa = causaD!=null?causaD.trim():causa;
			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Orden ))
			{
				String ordenD = resultSet.getString("orden");
				orden = ordenD!=null?ordenD.trim():orden;
				 
			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Aviso ))
			{
				String avisoString = resultSet.getString("aviso");
				aviso = avisoString!=null?avisoString.trim():aviso;
				
			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Enviar_Aviso ))
				enviarAviso = resultSet.getBoolean("enviar_aviso");
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion))
			{
				String usuarioString = resultSet.getString("usuario_ultima_mod");
				
				usuarioUltimaMod = usuarioString!=null? usuarioString.trim() : usuarioUltimaMod;
				
			}
			else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion))
				fechaUltimaMod = resultSet.getTimestamp("fecha_ultima_mod");
			
			else if(fieldIndex==StopModeManager.getIndexFromKey( Keys.Detiene_Sistema ))
				detieneSistema = resultSet.getBoolean("detiene_sistema");
			else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Comentario ))
			{
				String comment = resultSet.getString("comentario");
				comentario= comment!=null? comment :comentario;
			}
			else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Tiempo_Administrativo ))
			{
				Long tiempoAdm = (Long)resultSet.getLong("tiempo_administracion");
				tiemposMantenimiento[0] =tiempoAdm!=null?tiempoAdm :tiemposMantenimiento[0] ;
			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Tiempo_Apoyo_Logistico))
			{	
				Long tiempoLog = (Long)resultSet.getLong("tiempo_logistico");
				tiemposMantenimiento[1] =tiempoLog!=null?tiempoLog :tiemposMantenimiento[1] ;
			}
			else if(fieldIndex == StopModeManager.getIndexFromKey(Keys.Tiempo_Ejecucion)) 
			{
				Long TiempoEjc = (Long)resultSet.getLong("tiempo_ejecucion");
				tiemposMantenimiento[2] =TiempoEjc!=null?TiempoEjc :tiemposMantenimiento[2] ;
			}	
		}
		
		// Start, end, duration and code go to the factory, and the remaining values are applied
		// through setters, with the id set last.
		IRMDStop rData = StopModeManager.create(fechaInicioDetencion, fechaTerminoDetencion, duracion, codigo);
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

		// A stop whose id is already in importedIndexes is built but discarded, so a repeated row,
		// whether in this call or an earlier one, is kept once in the first version seen.
		if(!importedIndexes.contains(id))
		{
			List<IRMDStop> rDataList = rDataMap.get(codigo);
			
			if(rDataList == null)
			{
				rDataList = new ArrayList<IRMDStop>();
				rDataMap.put(codigo, rDataList);
			}
			rDataList.add(rData);
			
			// Records the id so that later rows with the same id are skipped, and so the loader
			// can detect ids that no longer arrive.
			importedIndexes.add(rData.getId());
		}
	}

	@Override
	public void setData(Map<String, List<IRMDStop>> rDataMap) 
	{
		// Stores the caller's map itself, so stops added by loadSourceData are visible to the
		// caller directly.
		this.rDataMap = rDataMap;
		
	}

	@Override
	public int getSourceCode() 
	{
		return 7;
	}
		
	/********************************************
	 * GETTERS 
	 * *****************************************/

	public List<Integer> getImportedIndexes() 
	{
		// Returns the list itself, which the loader constructor keeps and compares against after
		// loading.
		return importedIndexes;
	}

	public Date getLastDate() 
	{
		return lastDate;
	}

	public void setLastDate(Date lastDate)
	{
		this.lastDate = lastDate;
	}
}
