/*
 * Translates stop (downtime) fields between the program's numeric field indices, per-source column
 * names read from a shared Properties object, and the two stop data types IRMDStop and IStopData.
 * Each instance is bound to one source code, which getLabel turns into a key prefix such as
 * "mysql.". getResourceValue then appends one of the KEY_ constants to look up the column name
 * configured for that source. The index-based methods find a field by comparing against
 * StopModeManager.getIndexFromKey, and setValueToStopData goes the other way, from a column name
 * to a setter. The properties field is static, so every constructor call reloads it for all
 * instances, and the static getValue loads it lazily when no instance has been built yet.
 */
package cl.cgs.rmesdata.transform.core.manager.stop;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IStopData;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDProperties;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;

import java.text.ParseException;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Instances hold nothing but the source code, so one can be built per lookup, as
 * isFieldSourceEditable does. Any number can share the static properties.
 */
public class StopPropertiesManager {


	/**
	 * Property-key suffixes. The full key read from the properties is the source prefix plus the
	 * suffix, so code 1 with STOP_EVENT reads "pisystem.STOP_EVENT".
	 */
	public static final String KEY_CAMBIOS_TURNO = "CAMBIOS_TURNO";
	public static final String KEY_STARTTIME_THRESHOLD = "STARTTIME_THRESHOLD";
	public static final String KEY_ENDTIME_THRESHOLD = "ENDTIME_THRESHOLD";
	public static final String KEY_STOP_EVENT = "STOP_EVENT";
	public static final String KEY_RUN_EVENT = "RUN_EVENT";

	/**
	 * Keys for the tag, time and value columns. They pair with the ALIAS_NAME_ constants just
	 * below, which getAliasName does not return.
	 */
	public static final String KEY_FIELD_TAG = "FIELD_TAG";
	public static final String KEY_FIELD_FECHA = "FIELD_FECHA";
	public static final String KEY_FIELD_VALOR = "FIELD_VALOR";

	public static final String ALIAS_NAME_TAG = "tag";
	public static final String ALIAS_NAME_FECHA = "time";
	public static final String ALIAS_NAME_VALOR = "value";

	/**
	 * Suffixes for the target schema, table and the per-field column names. getFieldName and
	 * setValueToStopData resolve these through getResourceValue, so a missing entry for a source
	 * makes that field resolve to null.
	 */
	public static final String KEY_SCHEMA_NAME = "SCHEMA_NAME";
	public static final String KEY_TABLE_NAME = "TABLE_NAME";
	public static final String KEY_FIELD_FECHA_INICIO = "FIELD_FECHA_INICIO";
	public static final String KEY_FIELD_FECHA_TERMINO = "FIELD_FECHA_TERMINO";
	public static final String KEY_FIELD_DURACION = "FIELD_DURACION";
	public static final String KEY_FIELD_CODIGO_EQUIPO = "FIELD_CODIGO_EQUIPO";
	public static final String KEY_FIELD_DESTINO_FINAL = "FIELD_DESTINO_FINAL";
	public static final String KEY_FIELD_COSTO = "FIELD_COSTO";
	public static final String KEY_FIELD_TIPO = "FIELD_TIPO";
	public static final String KEY_FIELD_SINTOMA = "FIELD_SINTOMA";
	public static final String KEY_FIELD_MODO = "FIELD_MODO";
	public static final String KEY_FIELD_CAUSA = "FIELD_CAUSA";
	public static final String KEY_FIELD_ORDEN = "FIELD_ORDEN";
	public static final String KEY_FIELD_AVISO = "FIELD_AVISO";
	public static final String KEY_FIELD_ACTIVA = "FIELD_ACTIVA";
	public static final String KEY_FIELD_ENVIAR_AVISO = "FIELD_ENVIAR_AVISO";
	public static final String KEY_FIELD_USUARIO_ULTIMA_MOD = "FIELD_USUARIO_ULTIMA_MOD";
	public static final String KEY_FIELD_FECHA_ULTIMA_MOD = "FIELD_FECHA_ULTIMA_MOD";
	public static final String KEY_FIELD_DETIENE_SISTEMA = "FIELD_DETIENE_SISTEMA";
	public static final String KEY_FIELD_COMENTARIO = "FIELD_COMENTARIO";
	public static final String KEY_FIELD_TIEMPO_ADMINISTRACION = "FIELD_TIEMPO_ADMINISTRACION";
	public static final String KEY_FIELD_TIEMPO_LOGISTICO = "FIELD_TIEMPO_LOGISTICO";
	public static final String KEY_FIELD_TIEMPO_EJECUCION = "FIELD_TIEMPO_EJECUCION";

	/**
	 * Suffixes reached only through getFieldName, for the Id, Validar and Codigo_Detencion
	 * indices. None of them is handled by setValueToStopData or either getValueFrom method.
	 */
	public static final String KEY_FIELD_ID = "FIELD_ID";
	public static final String KEY_FIELD_VALIDAR = "FIELD_VALIDAR";
	public static final String KEY_FIELD_CODIGO_DETENCION = "FIELD_CODIGO_DETENCION";

	/**
	 * Fixed aliases returned by getAliasName. Unlike the FIELD_ keys, they are the same for every
	 * source and are not looked up in the properties.
	 */
	public static final String ALIAS_NAME_VALIDAR = "validar";
	public static final String ALIAS_NAME_FECHA_INICIO = "fecha_hora_inicio";
	public static final String ALIAS_NAME_FECHA_TERMINO = "fecha_hora_termino";
	public static final String ALIAS_NAME_DURACION = "duracion";
	public static final String ALIAS_NAME_CODIGO_EQUIPO = "codigo_equipo";
	public static final String ALIAS_NAME_DESTINO_FINAL = "destino_final";
	public static final String ALIAS_NAME_COSTO = "costo";
	public static final String ALIAS_NAME_TIPO = "tipo";
	public static final String ALIAS_NAME_SINTOMA = "sintoma";
	public static final String ALIAS_NAME_MODO = "modo";
	public static final String ALIAS_NAME_CAUSA = "causa";
	public static final String ALIAS_NAME_ORDEN = "orden";
	public static final String ALIAS_NAME_AVISO = "aviso";
	public static final String ALIAS_NAME_ACTIVA = "activa";
	public static final String ALIAS_NAME_ENVIAR_AVISO = "enviar_aviso";
	public static final String ALIAS_NAME_USUARIO_ULTIMA_MOD = "usuario_ultima_mod";
	public static final String ALIAS_NAME_FECHA_ULTIMA_MOD = "fecha_ultima_mod";
	public static final String ALIAS_NAME_DETIENE_SISTEMA = "detiene_sistema";
	public static final String ALIAS_NAME_COMENTARIO = "comentario";
	public static final String ALIAS_NAME_TIEMPO_ADMINISTRACION = "tiempo_administracion";
	public static final String ALIAS_NAME_TIEMPO_LOGISTICO = "tiempo_logistico";
	public static final String ALIAS_NAME_TIEMPO_EJECUCION = "tiempo_ejecucion";

	public static final String ALIAS_NAME_ID = "id";
	public static final String ALIAS_NAME_CODIGO_DETENCION = "codigo_detencion";

	//sap simulators values
	public static final String KEY_FIELD_ID_AVISO                        = "FIELD_ID_AVISO";
	/**
	 * Suffixes read by getSimSAPFieldName through raw positions 0 to 34, starting with
	 * FIELD_ID_AVISO at 0. The HORA_ suffixes have no position in that method.
	 */
	public static final String KEY_FIELD_NUMERO_AVISO                    = "FIELD_NUMERO_AVISO";
	public static final String KEY_FIELD_CLASE_AVISO                     = "FIELD_CLASE_AVISO";
	public static final String KEY_FIELD_DESCRIPCION_CORTO	             = "FIELD_DESCRIPCION_CORTO";
	public static final String KEY_FIELD_DESCRIPCION_LARGO               = "FIELD_DESCRIPCION_LARGO";
	public static final String KEY_FIELD_UBICACION_TECNICA               = "FIELD_UBICACION_TECNICA";
	public static final String KEY_FIELD_EQUIPO                          = "FIELD_EQUIPO";
	public static final String KEY_FIELD_CONJUNTO                        = "FIELD_CONJUNTO";
	public static final String KEY_FIELD_GRUPO_PLANIFICADOR	             = "FIELD_GRUPO_PLANIFICADOR";
	public static final String KEY_FIELD_CENTRO_PLANIFICADOR  	         = "FIELD_CENTRO_PLANIFICADOR";
	public static final String KEY_FIELD_PUESTO_TRABAJO                  = "FIELD_PUESTO_TRABAJO";
	public static final String KEY_FIELD_CENTRO_PUESTO_TRABAJO           = "FIELD_CENTRO_PUESTO_TRABAJO";
	public static final String KEY_FIELD_RESPONSABLE                     = "FIELD_RESPONSABLE";
	public static final String KEY_FIELD_AUTOR_AVISO                     = "FIELD_AUTOR_AVISO";
	public static final String KEY_FIELD_FECHA_AVISO                     = "FIELD_FECHA_AVISO";
	public static final String KEY_FIELD_HORA_AVISO                      = "FIELD_HORA_AVISO";
	public static final String KEY_FIELD_FECHA_INICIO_AVERIA	         = "FIELD_FECHA_INICIO_AVERIA";
	public static final String KEY_FIELD_HORA_INICIO_AVERIA	             = "FIELD_HORA_INICIO_AVERIA";
	public static final String KEY_FIELD_FECHA_TERMINO_AVERIA            = "FIELD_FECHA_TERMINO_AVERIA";
	public static final String KEY_FIELD_HORA_TERMINO_AVERIA	         = "FIELD_HORA_TERMINO_AVERIA";
	public static final String KEY_FIELD_INDICADOR_PARADA                = "FIELD_INDICADOR_PARADA";
	public static final String KEY_FIELD_NUMERO_CLASIFICACION_POSICION   = "FIELD_NUMERO_CLASIFICACION_POSICION";
	public static final String KEY_FIELD_GRUPO_CODIGO_PARTE_OBJETO       = "FIELD_GRUPO_CODIGO_PARTE_OBJETO";
	public static final String KEY_FIELD_CODIGO_PARTE_OBJETO             = "FIELD_CODIGO_PARTE_OBJETO";
	public static final String KEY_FIELD_GRUPO_SINTOMA_AVERIA            = "FIELD_GRUPO_SINTOMA_AVERIA";
	public static final String KEY_FIELD_CODIGO_SINTOMA_AVERIA           = "FIELD_CODIGO_SINTOMA_AVERIA";
	public static final String KEY_FIELD_TEXTO_SINTOMA                   = "FIELD_TEXTO_SINTOMA";
	public static final String KEY_FIELD_TEXTO_LARGO_SINTOMA             = "FIELD_TEXTO_LARGO_SINTOMA";
	public static final String KEY_FIELD_NUMERO_CLASIFICACION_CAUSA      = "FIELD_NUMERO_CLASIFICACION_CAUSA";
	public static final String KEY_FIELD_GRUPO_CAUSA_AVERIA              = "FIELD_GRUPO_CAUSA_AVERIA";
	public static final String KEY_FIELD_CODIGO_CAUSA_AVERIA             = "FIELD_CODIGO_CAUSA_AVERIA";
	public static final String KEY_FIELD_TEXTO_CAUSA                     = "FIELD_TEXTO_CAUSA";
	public static final String KEY_FIELD_TEXTO_LARGO_CAUSA               = "FIELD_TEXTO_LARGO_CAUSA";
	public static final String KEY_FIELD_COSTO_PLANIFICADO_ORDEN		 = "FIELD_COSTO_PLANIFICADO_ORDEN";
	public static final String KEY_FIELD_COSTO_REAL_ORDEN		         = "FIELD_COSTO_REAL_ORDEN";
	public static final String KEY_FIELD_NUMERO_ORDEN		             = "FIELD_NUMERO_ORDEN";
	public static final String KEY_FIELD_STATUS_ORDEN		             = "FIELD_STATUS_ORDEN";
	public static final String KEY_FIELD_COMENTARIO_OBSERVACIONES        = "FIELD_COMENTARIO_OBSERVACIONES";

	//sap simulators alias
	public static final String ALIAS_NAME_NUMERO_AVISO                     = "NUMERO_AVISO";
	/**
	 * Alias strings matching the simulated SAP fields above. No method in this class returns them.
	 */
	public static final String ALIAS_NAME_CLASE_AVISO                      = "CLASE_AVISO";
	public static final String ALIAS_NAME_DESCRIPCION_CORTO	               = "DESCRIPCION_CORTO";
	public static final String ALIAS_NAME_DESCRIPCION_LARGO                = "DESCRIPCION_LARGO";
	public static final String ALIAS_NAME_UBICACION_TECNICA                = "UBICACION_TECNICA";
	public static final String ALIAS_NAME_EQUIPO                           = "EQUIPO";
	public static final String ALIAS_NAME_CONJUNTO                         = "CONJUNTO";
	public static final String ALIAS_NAME_GRUPO_PLANIFICADOR               = "GRUPO_PLANIFICADOR";
	public static final String ALIAS_NAME_CENTRO_PLANIFICADOR  	           = "CENTRO_PLANIFICADOR";
	public static final String ALIAS_NAME_PUESTO_TRABAJO                   = "PUESTO_TRABAJO";
	public static final String ALIAS_NAME_CENTRO_PUESTO_TRABAJO            = "CENTRO_PUESTO_TRABAJO";
	public static final String ALIAS_NAME_RESPONSABLE                      = "RESPONSABLE";
	public static final String ALIAS_NAME_AUTOR_AVISO                      = "AUTOR_AVISO";
	public static final String ALIAS_NAME_FECHA_AVISO                      = "FECHA_AVISO";
	public static final String ALIAS_NAME_FECHA_INICIO_AVERIA	           = "FECHA_INICIO_AVERIA";
	public static final String ALIAS_NAME_FECHA_TERMINO_AVERIA             = "FECHA_TERMINO_AVERIA";
	public static final String ALIAS_NAME_INDICADOR_PARADA                 = "INDICADOR_PARADA";
	public static final String ALIAS_NAME_NUMERO_CLASIFICACION_POSICION    = "NUMERO_CLASIFICACION_POSICION";
	public static final String ALIAS_NAME_GRUPO_CODIGO_PARTE_OBJETO        = "GRUPO_CODIGO_PARTE_OBJETO";
	public static final String ALIAS_NAME_CODIGO_PARTE_OBJETO              = "CODIGO_PARTE_OBJETO";
	public static final String ALIAS_NAME_GRUPO_CODIGO_SINTOMA_AVERIA      = "GRUPO_CODIGO_SINTOMA_AVERIA";
	public static final String ALIAS_NAME_CODIGO_SINTOMA_AVERIA            = "CODIGO_SINTOMA_AVERIA";
	public static final String ALIAS_NAME_TEXTO_SINTOMA                    = "TEXTO_SINTOMA";
	public static final String ALIAS_NAME_TEXTO_LARGO_SINTOMA              = "TEXTO_LARGO_SINTOMA";
	public static final String ALIAS_NAME_NUMERO_CLASIFICACION_CAUSA       = "NUMERO_CLASIFICACION_CAUSA";
	public static final String ALIAS_NAME_GRUPO_CAUSA_AVERIA               = "GRUPO_CAUSA_AVERIA";
	public static final String ALIAS_NAME_CODIGO_CAUSA_AVERIA              = "CODIGO_CAUSA_AVERIA";
	public static final String ALIAS_NAME_TEXTO_CAUSA                      = "TEXTO_CAUSA";
	public static final String ALIAS_NAME_TEXTO_LARGO_CAUSA                = "TEXTO_LARGO_CAUSA";
	public static final String ALIAS_NAME_COSTO_PLANIFICADO_ORDEN		   = "COSTO_PLANIFICADO_ORDEN";
	public static final String ALIAS_NAME_COSTO_REAL_ORDEN		           = "COSTO_REAL_ORDEN";
	public static final String ALIAS_NAME_NUMERO_ORDEN		               = "NUMERO_ORDEN";
	public static final String ALIAS_NAME_STATUS_ORDEN		               = "STATUS_ORDEN";
	public static final String ALIAS_NAME_COMENTARIO_OBSERVACIONES         = "COMENTARIO_OBSERVACIONES";

	/**
	 * Selects the key prefix through getLabel, so one instance only ever resolves keys for a
	 * single source.
	 */
	private int sourceCode;
	/**
	 * Shared by every instance and by the static methods. Each constructor call replaces it with
	 * whatever RMDProperties.getProperties returns at that moment.
	 */
	private static Properties properties;


	/**
	 * Loads the properties before any instance method runs, which getResourceValue relies on
	 * because it has no null check of its own.
	 */
	public StopPropertiesManager(int sourceCode) {
		properties = RMDProperties.getProperties();
		this.sourceCode = sourceCode;
	}

	// Prefix used for the source's keys in the properties file
	private static String getLabel(int dataSourceCode) {
		// Codes outside 1 to 10, including 0, leave the label empty. The prefix then becomes just
		// ".", so code 0 with FIELD_COSTO looks up ".FIELD_COSTO".
		String label = "";
		if (dataSourceCode == 1)
			label = "pisystem";
		else if (dataSourceCode == 2)
			label = "mysql";
		else if (dataSourceCode == 3)
			label = "sqlserver";
		else if (dataSourceCode == 4)
			label = "dispatch";
		else if (dataSourceCode == 5)
			label = "ellipse";
		else if (dataSourceCode == 6)
			label = "sap";
		else if (dataSourceCode == 7)
			label = "csv";
		else if (dataSourceCode == 8)
			label = "simpisystem";
		else if (dataSourceCode == 9)
			label = "simsap";
		else if (dataSourceCode == 10)
			label = "warehouse";
		// The dot separates the source from the key. For example, code 3 with FIELD_COSTO gives
		// "sqlserver.FIELD_COSTO".
		return label + ".";
	}

	/**
	 * Static counterpart of getResourceValue, for callers that have a source code but no instance.
	 * It builds the same prefixed key and returns the matching property, or null when that key is
	 * absent.
	 */
	public static String getValue(int sourceCode, String key) {
		String attribute;
		try {
			attribute = getLabel(sourceCode) + key;
		} catch(MissingResourceException ex) {
			attribute = "";
		}
		// The properties field is otherwise set only by the constructor. Without this check, a
		// call made before any instance exists would dereference null.
		if(properties == null) {
			properties = RMDProperties.getProperties();
		}
		// Properties.getProperty returns null for a missing key, so callers must handle a null
		// column name.
		return properties.getProperty(attribute);
	}

	/**
	 * Resolves a KEY_ suffix for this instance's source. The result is null when the properties
	 * have no entry for that source and key.
	 */
	private String getResourceValue(String key) {
		String attribute = getLabel(sourceCode) + key;
		return properties.getProperty(attribute);
	}
	
	/**
	 * Reads one field of an IRMDStop as text, checking the index against each known key in turn;
	 * the first match wins. Dates go through the shared IRMDStop.dateFormatter, booleans become
	 * "true" or "false", and the duration and cost wrappers use toString. An index not listed,
	 * such as Id, Destino_Final_Evento or Activa, yields null.
	 */
	public String getValueFromRData(IRMDStop rData, int fieldIndex) {
		String fieldValue;
		if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Validar)) {
			fieldValue = Boolean.toString(rData.isValidada());
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
			fieldValue = IRMDStop.dateFormatter.format(rData.getFechaInicioDetencion());
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
			fieldValue = IRMDStop.dateFormatter.format(rData.getFechaTerminoDetencion());
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Duracion)) {
			// If the duration is null, calling toString throws NullPointerException rather than
			// returning null. The cost branch below behaves the same way.
			fieldValue = rData.getDuracionDetencion().toString();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
			fieldValue = rData.getCodigoEquipo();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Costo)) {
			fieldValue = rData.getCostoDetencion().toString();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tipo)) {
			fieldValue = rData.getTipoDetencion();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Sintoma)) {
			fieldValue = rData.getSintomaFalla();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Modo)) {
			fieldValue = rData.getModoFalla();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Causa)) {
			fieldValue = rData.getCausaFalla();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Orden)) {
			fieldValue = rData.getOrden();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Aviso)) {
			fieldValue = rData.getAviso();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Enviar_Aviso)) {
			// Boolean.toString always yields "true" or "false", never null, whatever the stop
			// holds.
			fieldValue = Boolean.toString(rData.getEnviarAviso());
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)) {
			fieldValue = rData.getUsuarioUltimaMod();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)) {
			fieldValue = IRMDStop.dateFormatter.format(rData.getFechaUltimaMod());
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)) {
			fieldValue = Boolean.toString(rData.getDetieneSistema());
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Comentario)) {
			fieldValue = rData.getComentario();
		} else {
			fieldValue = null;
        }
		return fieldValue;
	}
	
	
	/**
	 * Same index dispatch as getValueFromRData, but over IStopData and with fewer fields. Validar,
	 * both stop dates, the duration and Fecha_Ultima_Modificacion are not handled here, so those
	 * indices return null.
	 */
	public String getValueFromStopData(IStopData stopData, int fieldIndex) {
		String fieldValue;
		if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
			fieldValue = stopData.getCodigoEquipo();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Costo)) {
			// A null cost throws NullPointerException from toString instead of giving a null
			// result.
			fieldValue = stopData.getCosto().toString();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tipo)) {
			fieldValue = stopData.getTipo();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Sintoma)) {
			fieldValue = stopData.getSintoma();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Modo)) {
			fieldValue = stopData.getModo();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Causa)) {
			fieldValue = stopData.getCausa();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Orden)) {
			fieldValue = stopData.getOrden();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Aviso)) {
			fieldValue = stopData.getAviso();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Enviar_Aviso)) {
			fieldValue = Boolean.toString(stopData.getEnviarAviso());
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)) {
			fieldValue = stopData.getUsuarioUltimaMod();
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)) {
			fieldValue = Boolean.toString(stopData.getDetieneSistema());
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Comentario)) {
			fieldValue = stopData.getComentario();
		} else {
			fieldValue = null;
		}
		return fieldValue;
	}


	/**
	 * Writes a value into IStopData by matching columnName against this source's configured column
	 * names; the first matching branch wins. A null value writes nothing, so the stop keeps its
	 * previous field. A column with no match, or whose key is missing from the properties so that
	 * equals(null) is false, is ignored.
	 */
	public void setValueToStopData(IStopData stopData, String columnName, Object value) throws ParseException {
		if(value != null) {
			// Calls equals on columnName, so columnName must not be null. The configured name must
			// match exactly, including case.
			if (columnName.equals(getResourceValue(KEY_FIELD_FECHA_INICIO))) {
				// The value must already be a java.util.Date or a subclass. Any other type, such
				// as a String, throws ClassCastException.
				Date date = (Date) value;
				stopData.setFechaInicio(date);
			} else if (columnName.equals(getResourceValue(KEY_FIELD_FECHA_TERMINO))) {
				Date date = (Date) value;
				stopData.setFechaTermino(date);
			} else if (columnName.equals(getResourceValue(KEY_FIELD_DURACION))) {
				// A plain cast, so an Integer or BigDecimal value throws ClassCastException
				// instead of being converted.
				Long duracion = (Long) value;
				stopData.setDuracion(duracion);
			} else if (columnName.equals(getResourceValue(KEY_FIELD_CODIGO_EQUIPO))) {
				stopData.setCodigoEquipo(value.toString());
			} else if (columnName.equals(getResourceValue(KEY_FIELD_DESTINO_FINAL))) {
				stopData.setDestinoFinal(value.toString());
			} else if (columnName.equals(getResourceValue(KEY_FIELD_COSTO))) {
				// Accepts any value whose text parses as a double. For example, a BigDecimal 12.5
				// becomes "12.5" and then 12.5, while non-numeric text throws
				// NumberFormatException.
				stopData.setCosto(Double.parseDouble(value.toString()));
			} else if (columnName.equals(getResourceValue(KEY_FIELD_TIPO))) {
				stopData.setTipo(value.toString());
			} else if (columnName.equals(getResourceValue(KEY_FIELD_SINTOMA))) {
				stopData.setSintoma(value.toString());
			} else if (columnName.equals(getResourceValue(KEY_FIELD_MODO))) {
				stopData.setModo(value.toString());
			} else if (columnName.equals(getResourceValue(KEY_FIELD_CAUSA))) {
				stopData.setCausa(value.toString());
			} else if (columnName.equals(getResourceValue(KEY_FIELD_ORDEN))) {
				stopData.setOrden(value.toString());
			} else if (columnName.equals(getResourceValue(KEY_FIELD_AVISO))) {
				stopData.setAviso(value.toString());
			} else if (columnName.equals(getResourceValue(KEY_FIELD_ENVIAR_AVISO))) {
				// parseBoolean is true only for "true" in any case. For example, "1" or "yes" sets
				// false.
				stopData.setEnviarAviso(Boolean.parseBoolean((value.toString())));
			} else if (columnName.equals(getResourceValue(KEY_FIELD_USUARIO_ULTIMA_MOD))) {
				stopData.setUsuarioUltimaMod(value.toString());
			} else if (columnName.equals(getResourceValue(KEY_FIELD_DETIENE_SISTEMA))) {
				stopData.setDetieneSistema(Boolean.parseBoolean((value.toString())));
			} else if (columnName.equals(getResourceValue(KEY_FIELD_COMENTARIO))) {
				stopData.setComentario(value.toString());
			}
		}
	}

	/**
	 * A field counts as valid only when this source has a non-empty column name configured for
	 * that index.
	 */
	public boolean isValidField(int fieldIndex) {
		String fieldName = getFieldName(fieldIndex);
		// Covers both the null from an unknown index or missing key and a key present with an
		// empty value.
		boolean valid = fieldName != null && !fieldName.equals("");
		return valid;
	}


	/**
	 * Same test as isValidField, but for any source without an existing instance.
	 */
	public static boolean isFieldSourceEditable(int fieldCode, int sourceCode) {
		// Building this instance also reloads the shared static properties, which affects every
		// other instance.
		StopPropertiesManager properties = new StopPropertiesManager(sourceCode);
		String fieldName = properties.getFieldName(fieldCode);
		boolean editable = fieldName != null && !fieldName.equals("");
		return editable;
	}
	
	
	/**
	 * Maps a field index to the column name configured for this instance's source. It covers the
	 * widest set of fields, including Id, Codigo_Detencion, Activa and the three time fields. The
	 * result is null for any other index or when the source lacks the key.
	 */
	public String getFieldName(int fieldIndex) {
		String fieldName;
		if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Id)) {
			fieldName = getResourceValue(KEY_FIELD_ID);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Validar)) {
			fieldName = getResourceValue(KEY_FIELD_VALIDAR);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Codigo_Detencion)) {
			fieldName = getResourceValue(KEY_FIELD_CODIGO_DETENCION);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
			fieldName = getResourceValue(KEY_FIELD_FECHA_INICIO);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
			fieldName = getResourceValue(KEY_FIELD_FECHA_TERMINO);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Duracion)) {
			fieldName = getResourceValue(KEY_FIELD_DURACION);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
			fieldName = getResourceValue(KEY_FIELD_CODIGO_EQUIPO);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento)) {
			fieldName = getResourceValue(KEY_FIELD_DESTINO_FINAL);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Costo)) {
			fieldName = getResourceValue(KEY_FIELD_COSTO);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tipo)) {
			fieldName = getResourceValue(KEY_FIELD_TIPO);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Sintoma)) {
			fieldName = getResourceValue(KEY_FIELD_SINTOMA);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Modo)) {
			fieldName = getResourceValue(KEY_FIELD_MODO);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Causa)) {
			fieldName = getResourceValue(KEY_FIELD_CAUSA);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Orden)) {
			fieldName = getResourceValue(KEY_FIELD_ORDEN);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Aviso)) {
			fieldName = getResourceValue(KEY_FIELD_AVISO);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Enviar_Aviso)) {
			fieldName = getResourceValue(KEY_FIELD_ENVIAR_AVISO);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)) {
			fieldName = getResourceValue(KEY_FIELD_USUARIO_ULTIMA_MOD);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)) {
			fieldName = getResourceValue(KEY_FIELD_FECHA_ULTIMA_MOD);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)) {
			fieldName = getResourceValue(KEY_FIELD_DETIENE_SISTEMA);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Comentario)) {
			fieldName = getResourceValue(KEY_FIELD_COMENTARIO);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tiempo_Administrativo)) {
			fieldName = getResourceValue(KEY_FIELD_TIEMPO_ADMINISTRACION);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tiempo_Apoyo_Logistico)) {
			fieldName = getResourceValue(KEY_FIELD_TIEMPO_LOGISTICO);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tiempo_Ejecucion)) {
			fieldName = getResourceValue(KEY_FIELD_TIEMPO_EJECUCION);
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Activa)) {
			fieldName = getResourceValue(KEY_FIELD_ACTIVA);
		} else {
			fieldName = null;
		}
        // Callers such as isValidField treat both null and "" as "no column for this source".
        return fieldName;
	}
	
	/**
	 * Uses fixed positions 0 to 34 rather than StopModeManager indices. Any other number returns
	 * null. The lookup still uses this instance's prefix, so it reads "simsap." keys only when the
	 * source code is 9.
	 */
	public String getSimSAPFieldName(int fieldIndex) {
		String fieldName;
		
		// Positions count in steps of one. For example, 14 reads FIELD_FECHA_AVISO and 15 reads
		// FIELD_FECHA_INICIO_AVERIA.
		if (fieldIndex == 0) {
			fieldName = getResourceValue(KEY_FIELD_ID_AVISO);
		} else if (fieldIndex == 1) {
			fieldName = getResourceValue(KEY_FIELD_NUMERO_AVISO);
		} else if (fieldIndex == 2) {
			fieldName = getResourceValue(KEY_FIELD_CLASE_AVISO);
		} else if (fieldIndex == 3) {
			fieldName = getResourceValue(KEY_FIELD_DESCRIPCION_CORTO);
		} else if (fieldIndex == 4) {
			fieldName = getResourceValue(KEY_FIELD_DESCRIPCION_LARGO);
		} else if (fieldIndex == 5) {
			fieldName = getResourceValue(KEY_FIELD_UBICACION_TECNICA);
		} else if (fieldIndex == 6) {
			fieldName = getResourceValue(KEY_FIELD_EQUIPO);
		} else if (fieldIndex == 7) {
			fieldName = getResourceValue(KEY_FIELD_CONJUNTO);
		} else if (fieldIndex == 8) {
			fieldName = getResourceValue(KEY_FIELD_GRUPO_PLANIFICADOR);
		} else if (fieldIndex == 9) {
			fieldName = getResourceValue(KEY_FIELD_CENTRO_PLANIFICADOR);
		} else if (fieldIndex == 10) {
			fieldName = getResourceValue(KEY_FIELD_PUESTO_TRABAJO);
		} else if (fieldIndex == 11) {
			fieldName = getResourceValue(KEY_FIELD_CENTRO_PUESTO_TRABAJO);
		} else if (fieldIndex == 12) {
			fieldName = getResourceValue(KEY_FIELD_RESPONSABLE);
		} else if (fieldIndex == 13) {
			fieldName = getResourceValue(KEY_FIELD_AUTOR_AVISO);
		} else if (fieldIndex == 14) {
			fieldName = getResourceValue(KEY_FIELD_FECHA_AVISO);
		} else if (fieldIndex == 15) {
			fieldName = getResourceValue(KEY_FIELD_FECHA_INICIO_AVERIA);
		} else if (fieldIndex == 16) {
			fieldName = getResourceValue(KEY_FIELD_FECHA_TERMINO_AVERIA);
		} else if (fieldIndex == 17) {
			fieldName = getResourceValue(KEY_FIELD_INDICADOR_PARADA);
		} else if (fieldIndex == 18) {
			fieldName = getResourceValue(KEY_FIELD_NUMERO_CLASIFICACION_POSICION);
		} else if (fieldIndex == 19) {
			fieldName = getResourceValue(KEY_FIELD_GRUPO_CODIGO_PARTE_OBJETO);
		} else if (fieldIndex == 20) {
			fieldName = getResourceValue(KEY_FIELD_CODIGO_PARTE_OBJETO);
		} else if (fieldIndex == 21) {
			fieldName = getResourceValue(KEY_FIELD_GRUPO_SINTOMA_AVERIA);
		} else if (fieldIndex == 22) {
			fieldName = getResourceValue(KEY_FIELD_CODIGO_SINTOMA_AVERIA);
		} else if (fieldIndex == 23) {
			fieldName = getResourceValue(KEY_FIELD_TEXTO_SINTOMA);
		} else if (fieldIndex == 24) {
			fieldName = getResourceValue(KEY_FIELD_TEXTO_LARGO_SINTOMA);
		} else if (fieldIndex == 25) {
			fieldName = getResourceValue(KEY_FIELD_NUMERO_CLASIFICACION_CAUSA);
		} else if (fieldIndex == 26) {
			fieldName = getResourceValue(KEY_FIELD_GRUPO_CAUSA_AVERIA);
		} else if (fieldIndex == 27) {
			fieldName = getResourceValue(KEY_FIELD_CODIGO_CAUSA_AVERIA);
		} else if (fieldIndex == 28) {
			fieldName = getResourceValue(KEY_FIELD_TEXTO_CAUSA);
		} else if (fieldIndex == 29) {
			fieldName = getResourceValue(KEY_FIELD_TEXTO_LARGO_CAUSA);
		} else if (fieldIndex == 30) {
			fieldName = getResourceValue(KEY_FIELD_COSTO_PLANIFICADO_ORDEN);
		} else if (fieldIndex == 31) {
			fieldName = getResourceValue(KEY_FIELD_COSTO_REAL_ORDEN);
		} else if (fieldIndex == 32) {
			fieldName = getResourceValue(KEY_FIELD_NUMERO_ORDEN);
		} else if (fieldIndex == 33) {
			fieldName = getResourceValue(KEY_FIELD_STATUS_ORDEN);
		} else if (fieldIndex == 34) {
			fieldName = getResourceValue(KEY_FIELD_COMENTARIO_OBSERVACIONES);
		} else {
			fieldName = null;
		}
        return fieldName;
	}
	
	/**
	 * Returns a fixed alias without reading the properties, so the result is the same for every
	 * source. Enviar_Aviso, Usuario_Ultima_Modificacion, Fecha_Ultima_Modificacion, Id and the
	 * time fields give null here.
	 */
	public String getAliasName(int fieldIndex) {
		String fieldName;
		if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Validar)) {
			fieldName = ALIAS_NAME_VALIDAR;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
			fieldName = ALIAS_NAME_FECHA_INICIO;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
			fieldName =  ALIAS_NAME_FECHA_TERMINO;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Duracion)) {
			fieldName =  ALIAS_NAME_DURACION;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
			fieldName =  ALIAS_NAME_CODIGO_EQUIPO;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento)) {
			fieldName =  ALIAS_NAME_DESTINO_FINAL;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Costo)) {
			fieldName =  ALIAS_NAME_COSTO;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tipo)) {
			fieldName =  ALIAS_NAME_TIPO;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Sintoma)) {
			fieldName =  ALIAS_NAME_SINTOMA;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Modo)) {
			fieldName =  ALIAS_NAME_MODO;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Causa)) {
			fieldName =  ALIAS_NAME_CAUSA;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Aviso)) {
			fieldName =  ALIAS_NAME_AVISO;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Orden)) {
			fieldName =  ALIAS_NAME_ORDEN;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)) {
			fieldName =  ALIAS_NAME_DETIENE_SISTEMA;
		} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Comentario)) {
			fieldName =  ALIAS_NAME_COMENTARIO;
		} else {
			fieldName = null;
		}
        return fieldName;
	}

	/**
	 * Display name for a source code, separate from the key prefix that getLabel builds. Codes 8
	 * and 9 share the labels of 1 and 6. Code 10 and any unlisted code return the empty string,
	 * and 0 returns "RMES" while getLabel gives 0 no prefix.
	 */
	public static String getSourceLabelFromCode(int sourceCode){
		String sourceLabel = "";

		if(sourceCode == 0){
			sourceLabel = "RMES";
		} else if(sourceCode == 1){
			sourceLabel = "PISystem";
		} else if(sourceCode == 2){
			sourceLabel = "MySQL";
		} else if(sourceCode == 3){
			// The SQL Server label comes from ISource, while every other label is written
			// literally.
			sourceLabel = ISource.LABEL_SQLSERVER;
		} else if(sourceCode == 4){
			sourceLabel = "Dispatch";
		} else if(sourceCode == 5){
			sourceLabel = "Ellipse";
		} else if(sourceCode == 6){
			sourceLabel = "SAP";
		} else if(sourceCode == 7){
			sourceLabel = "CSV";
		} else if(sourceCode == 8){
			sourceLabel = "PISystem";
		} else if(sourceCode == 9){
			sourceLabel = "SAP";
		}
		return sourceLabel;
	}

	/**
	 * The code given at construction. It never changes afterwards, since no setter exists.
	 */
	public int getSourceCode() {
		return sourceCode;
	}
}
