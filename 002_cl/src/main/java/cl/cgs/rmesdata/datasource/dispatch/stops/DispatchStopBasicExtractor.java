package cl.cgs.rmesdata.datasource.dispatch.stops;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.common.simoca.SimocaManager;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchStopBasicExtractor extends AStopBasicExtractor
{	
	// LOGGER
	private static final PluginLogger log = PluginServices.getLogger(DispatchStopBasicExtractor.class);

   // STATEMENT
   private final String VALUE_MP             = StopPropertiesManager.getValue(ISource.CODE_DISPATCH, "VALUE_MP");             // MP y MI
   private final String VALUE_MC             = StopPropertiesManager.getValue(ISource.CODE_DISPATCH, "VALUE_MC");             // MC
   private final String VALUE_DO             = StopPropertiesManager.getValue(ISource.CODE_DISPATCH, "VALUE_DO");             // DO
   private final String VALUE_DONP           = StopPropertiesManager.getValue(ISource.CODE_DISPATCH, "VALUE_DONP");           // DONP
   /**
    * Style 120 makes CONVERT read strings as "yyyy-mm-dd hh:mi:ss", so start and end must use that
    * format.
    */
   private final int CONVERT_DATETIME_CODE   = 120;                                                                   // Estilo ODBC canónico del CONVERT DATETIME

   /**
    * Last stop accepted, used to merge consecutive rows; it carries across calls, so rows must
    * arrive ordered.
    */
   private IRMDStop previous = null;

   
   
	// HASH
	private Map<String, Subsystem> ssHash = new HashMap<String, Subsystem>();
   
   /**
    * Instantiates a new dispatch stop extractor.
    * 
    * @param dataSource the data source
    * @param subsystems the subsystems
    * @param filters the filters
    * @param fieldSource the field source
    */
   public DispatchStopBasicExtractor(ISource dataSource, List<RMDSubsystem> subsystems, Map<String, Double> filters,	FieldSource fieldSource) {
      super(dataSource, subsystems, filters, fieldSource);
      createSubsystemsHash();
   }
   
   /**
    * Creates the subsystems hash.
    */
   private void createSubsystemsHash() {
      Workspace ws = MainSystem.getInstance().getActiveWorkspace();
      Subsystem root = ws.getChain().getRootSubsystem();
      
      ISubsystemVisitor visitor = new ISubsystemVisitor() {
			
			@Override
			public void visit(Subsystem ss) {
				ssHash.put(ss.getNickname(), ss);
			}
		};
      // Visits every subsystem from the root; with duplicate nicknames the last visited wins.
      root.preOrden(visitor);
      
   }

   @Override
   public String buildQuery(String start, String end) throws NoMappingException {
      
      final String FIELDS = JDBCStopQueryBuilder.getStatementSelect(properties, fieldSource);  
      final String TAG_FILTER = JDBCStopQueryBuilder.getStatementWhereTag(properties, fieldSource, subsystems);
      
      final String TIME_FILTER =  this.getStatementWhereTime(start, end);
      final String FIELDS_TO_SORT = JDBCStopQueryBuilder.getStatementOrderBy();

      // Time bounds are pasted into the SQL text, so start and end must already be well-formed
      // date strings.
      final String strQuery = "SELECT "+FIELDS+" FROM "+SCHEMA_NAME+"."+TABLE_NAME+" WHERE "+TAG_FILTER+" AND "+TIME_FILTER+" ORDER BY "+FIELDS_TO_SORT;

      return strQuery;
   }
   
	private String getStatementWhereTime(String start, String end){
		// Half-open range [start, end): a stop starting exactly at end belongs to the next window.
		String strStmt = FIELD_FECHA_INICIO+" >= CONVERT(DATETIME, '"+start+"', "+CONVERT_DATETIME_CODE+")"+
				" AND "+
				FIELD_FECHA_INICIO+" <  CONVERT(DATETIME, '"+end+"', "+CONVERT_DATETIME_CODE+")";
		
		return strStmt;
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
		
		/*
		 * Se recupera el código de equipo de la BBDD Dispatch
		 */
		final String codigo = resultSet.getString("codigo_equipo").trim(); 
		/*
		 * Transforma el código de Dispatch en uno de RMES
		 */
		final String codigoEquipo = CodeMapping.findAndTraduceCode(this.subsystems,codigo,ISource.CODE_DISPATCH,ISource.CODE_RMES);
		
		/*
		 * Según las configuraciones de mapeo se recuperan todos los datos necesarios
		 */
		for (int fieldIndex : fieldSource.getFields()){
            
			if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)){
				fechaInicioDetencion = resultSet.getTimestamp("fecha_hora_inicio");
			}
			else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)){
				// Throws NullPointerException if the column is NULL.
				fechaTerminoDetencion = resultSet.getTimestamp("fecha_hora_termino");
				//Esto es un hack para manejar detenciones activas.
				fechaTerminoDetencion = (fechaTerminoDetencion.before(this.endStartTime))? fechaTerminoDetencion: null;
				
			}
			else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Duracion)){
				duracion = resultSet.getDouble("duracion");
			}
			else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento)){
				// getDouble returns 0 for SQL NULL, so the null check never fires; 0 and negatives
				// keep the default.
				final Double dFinal = resultSet.getDouble("destino_final");
				try {
					destinoFinalStr = dFinal != null && dFinal>0? this.getDestinoFinalStr(codigoEquipo, dFinal) : destinoFinalStr;
				} catch (NumberFormatException ex) {
					// código de equipo no numérico: se mantiene el destino final por defecto
				}
			}
			else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Tipo)){
				final String tipoD = resultSet.getString("tipo");
				// Unknown type codes become NO_CONFIGURADO.
				tipo = tipoD != null? this.getTipoDetencion(tipoD) : tipo;
			}
			else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Sintoma)){
				final String sintomaD = resultSet.getString("sintoma");
				sintoma = sintomaD != null? sintomaD.trim() : sintoma;
			}
			else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Modo)){
				final String modoD = resultSet.getString("modo");
				modo = modoD != null? this.getModoFalla(modoD) : modo;
			}
			
         else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Causa)){
            final String causaD = resultSet.getString("causa");
            causa = causaD != null? causaD.trim() : causa;
         }
         else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Orden)){
            final String ordenD = resultSet.getString("orden");
            orden = ordenD != null? ordenD.trim() : orden;
         }
         else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)){
            // SQL NULL reads as false.
            detieneSistema = resultSet.getBoolean("detiene_sistema");
         }
			else if(fieldIndex==StopModeManager.getIndexFromKey(Keys.Comentario)){
				final String comment = resultSet.getString("comentario");
				comentario = comment != null? comment : comentario;
			}
				
		}
		
		// Seconds to milliseconds, e.g. 12.5 -> 12500. Throws NullPointerException if Duracion is
		// not among the mapped fields.
		Long durationMills = (long) (duracion * 1000);
		IRMDStop rData = StopModeManager.create(fechaInicioDetencion, fechaTerminoDetencion, durationMills, codigoEquipo);
		
		rData.setDestinoFinalStr(destinoFinalStr);
		rData.setTipoDetencion(tipo);
		rData.setSintomaFalla(sintoma);
		// Uses the already translated tipo, so this must follow the type lookup above.
		rData.setModoFalla(this.traducirModoFalla(tipo, codigoEquipo, modo));
		rData.setCausaFalla(causa);
		rData.setOrden(orden);
		rData.setDetieneSistema(detieneSistema);
		rData.setComentario(comentario);
		
		// Filtered stops neither get stored nor become previous, so grouping skips over them.
		if(!isFilteredDetention(rData)){
			if(!isGroupedDetention(previous, rData)){
				List<IRMDStop> rDataList = this.rDataMap.get(codigoEquipo);
				if(rDataList==null){
					rDataList = new ArrayList<IRMDStop>();
					this.rDataMap.put(codigoEquipo, rDataList);
				}
				rDataList.add(rData);
			}
			else{
				// Merging extends previous to this row's end and recomputes its duration from
				// dates; a null end date here throws NullPointerException.
				previous.setFechaTerminoDetencion(rData.getFechaTerminoDetencion());
				
				Date fechaInicio = previous.getFechaInicioDetencion();
				Date fechaTermino = previous.getFechaTerminoDetencion();
				Long diff = fechaTermino.getTime() - fechaInicio.getTime();  
				previous.setDuracionDetencion(diff);
				rData = previous;
			}
			// After a merge previous stays the stored stop, so a chain of grouped rows keeps
			// extending the stop already in the map while each new row groups with it.
			previous = rData;
		}
		
	}
   
	@Override
	public void setData(Map<String, List<IRMDStop>> rDataMap) {
		this.rDataMap = rDataMap;				
	}	
  
	@Override
	public int getSourceCode() {
		return ISource.CODE_DISPATCH;
	}
	
	/*
	 * A partir del tipo de RMESdata sin procesar se calcula la categoría y la clase para dejarlo legible en RMS y RMA 
	 */
	private String getTipoDetencion(String tipo){
		tipo = tipo.trim();
		String returnedValue = Keys.NO_CONFIGURADO;
		
		if(tipo.equals(VALUE_MP)){
			// Byte codes follow TupleType: MP=7, MC=0, DO=8, DONP=9; traducirModoFalla parses them
			// back with Byte.parseByte.
			returnedValue = Byte.valueOf((byte)7).toString(); // TupleType.MP
		}
		else if(tipo.equals(VALUE_MC)){
			returnedValue = Byte.valueOf((byte)0).toString(); // TupleType.MC
		}
		else if(tipo.equals(VALUE_DO)){
			returnedValue = Byte.valueOf((byte)8).toString(); // TupleType.DO
		}
		else if(tipo.equals(VALUE_DONP)){
			returnedValue = Byte.valueOf((byte)9).toString(); // TupleType.DONP
		}
		
		return returnedValue;
	}
	
	/*
	 * Calcula el modo falla de RMES utilizano la mis información proporcionada por el RMESdata relativo a la BBDD stops
	 */
	private String traducirModoFalla(String tipoDetencion, String codigoEquipo, String modoFalla){
		
		// NO_CONFIGURADO types return NO_CONFIGURADO before any lookup.
		if(tipoDetencion != null && !tipoDetencion.equals(Keys.NO_CONFIGURADO)){
			Workspace ws = MainSystem.getInstance().getActiveWorkspace();
			SimocaManager simocaManager = ws.getChain().getSimocaManager();

			Subsystem ss = ssHash.get(codigoEquipo);
			String simocaName = simocaManager.getSimocaNameForSubsystem(ss);
			
			// Only the numeric strings from getTipoDetencion reach here.
			byte type = Byte.parseByte(tipoDetencion); 
			TupleType tt = TupleType.get(type);

			List<FailureMode> failureModeList = simocaManager.getListFm(tt, simocaName);
			if(failureModeList != null){
				FailureMode fm = new FailureMode(modoFalla, null);
				// Relies on FailureMode equality matching on the mode name; a mode not listed for
				// this simoca falls back to NO_CONFIGURADO.
				if(failureModeList.contains(fm)){
					return modoFalla;
				}
			}
		}
		return Keys.NO_CONFIGURADO;
	}
	
	/*
	 * Convierte el código numérico del destino final a su código de equipo en RMES
	 */
	private String getDestinoFinalStr(String codigoEquipo,Double reason) throws NumberFormatException{
      // Se le quita el .0 de valor
      String strReason = reason.toString().replace(".0","");		
      // Para los equipos de circuito el código era invariablemente C+número según el dispositivo de destino
      // Para los equipos de clasificación el código era invariablemente K+número según el dispositivo de destino
      // Se agrega este código extendido para buscar en la tabla de correspondencia
      int numeroEquipo = Integer.parseInt(codigoEquipo.substring(2,5));
      // Equipment 16-78 prefixes 'C', 79-142 prefixes 'K', e.g. 20 with 5.0 -> "C5"; others keep
      // the bare number.
      if(16<=numeroEquipo && numeroEquipo<=78){
			strReason = 'C'+strReason;
      }
      else if(79<=numeroEquipo && numeroEquipo<=142){
			strReason = 'K'+strReason;
      }
      
      String destinoFinalStr = StopPropertiesManager.getValue(ISource.CODE_DISPATCH, strReason);
		
		// An unmapped key yields "" rather than null.
		destinoFinalStr = destinoFinalStr==null?"":destinoFinalStr;
		
		return destinoFinalStr;
	}
	
	/*
	 * Recupera el modo falla homologado de RMES a partir del modo falla sin procesar de RMESdata
	 */
	private String getModoFalla(String comment){
		// Keeps the first four characters; a shorter value throws StringIndexOutOfBoundsException.
		return comment.substring(0, 4);
	}
}
