package cl.cgs.rmesdata.transform.core.data.stops;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * A stop row for a table: indices 0..17 are visible columns, 18..23 are hidden. The INDEX_*
 * constants are shared by getColumnValueAt, setColumnValueAt, getKeyFromIndex, getClassFromIndex
 * and getIndexFromKey, so a new column must be added to all five.
 */
public class RMDStop extends ARMDStop {

	/** La cantidad de columnas que se muestran en la tabla */
	public static int NUMBER_OF_FIELDS_VISIBLE = 18;
	/** La cantidad real de columnas */
	public static int NUMBER_OF_FIELDS_REAL = 24;

	/** Llaves (nombres de columna) de los campos de la detencion */
	public static final String KEY_VALIDADA = Keys.Validar;
	public static final String KEY_FECHA_INICIO = Keys.Fecha_Inicio_Parada;
	public static final String KEY_FECHA_TERMINO = Keys.Fecha_Termino_Parada;
	public static final String KEY_DURACION = Keys.Duracion;
	public static final String KEY_CODIGO_EQUIPO = Keys.Codigo_Equipo_RMES;
	public static final String KEY_COSTO = Keys.Costo;
	public static final String KEY_TIPO = Keys.Tipo;
	public static final String KEY_DESTINO = Keys.Destino_Final_Evento;
	public static final String KEY_SINTOMA = Keys.Sintoma;
	public static final String KEY_MODO = Keys.Modo;
	public static final String KEY_CAUSA = Keys.Causa;
	public static final String KEY_ORDEN = Keys.Orden;
	public static final String KEY_AVISO = Keys.Aviso;
	public static final String KEY_ENVIAR_AVISO = Keys.Enviar_Aviso;
	public static final String KEY_USUARIO_ULTIMA_MOD = Keys.Usuario_Ultima_Modificacion;
	public static final String KEY_FECHA_ULTIMA_MOD = Keys.Fecha_Ultima_Modificacion;
	public static final String KEY_DET_SISTEMA = Keys.Detiene_Sistema;
	public static final String KEY_COMENTARIO = Keys.Comentario;

	/** El indice de si la detencion esta validada en la tabla */
	public static final int INDEX_VALIDADA = 0;

	/**
	 * El indice de la fecha de inicio en la tabla
	 * no confundir con {@link #INDEX_FECHA_TERMINO}
	 */
	public static final int INDEX_FECHA_INICIO = 1;
	/** 
	 * El indice de la fecha de termino en la tabla 
	 * no confundir con {@link #INDEX_FECHA_INICIO} 
	 */
	public static final int INDEX_FECHA_TERMINO = 2;
	/** El indice de la duracion en la tabla */
	public static final int INDEX_DURACION = 3;
	/**	El indice del codigo del equipo en la tabla */
	public static final int INDEX_CODIGO_EQUIPO = 4;
	/** El indice del costo en la tabla */
	public static final int INDEX_COSTO = 5;
	/** El indice del tipo en la tabla */
	public static final int INDEX_TIPO = 6;
	/** El indice del destino final en la tabla */
	public static final int INDEX_DESTINO = 7;
	/** El indice del sintoma de la falla en la tabla */
	public static final int INDEX_SINTOMA = 8;
	/** El indice del modo de la falla en la tabla */
	public static final int INDEX_MODO = 9;

	/** El indice de la causa de la falla en la tabla */
	public static final int INDEX_CAUSA = 10;
	/** El indice de la orden en la tabla */
	public static final int INDEX_ORDEN = 11;
	/** El indice del aviso en la tabla */
	public static final int INDEX_AVISO = 12;
	/** El indice de si debe enviar aviso en la tabla */
	public static final int INDEX_ENVIAR_AVISO = 13;
	/** El indice del usuario que realizo la ultima modificacion en la tabla */
	public static final int INDEX_USUARIO_ULTIMA_MOD = 14;
	/** El indice de la fecha de la ultima modificacion en la tabla */
	public static final int INDEX_FECHA_ULTIMA_MOD = 15;
	/** El indice de si detiene el sistema en la tabla */
	public static final int INDEX_DET_SISTEMA = 16;
	/** El indice del comentario en la tabla */
	public static final int INDEX_COMENTARIO = 17;
	/** El indice del tiempo administrativo que no esta visible */
	public static final int INDEX_TIEMPO_ADMINISTRACION = 18;
	/**  El indice del tiempo logistico que no esta visible */
	public static final int INDEX_TIEMPO_LOGISTICO = 19;
	/**  El indice del tiempo de ejecucion que no esta visible */
	public static final int INDEX_TIEMPO_EJECUCION = 20;	
	/** El indice del id que no esta visible en la tabla*/
	public static final int INDEX_ID = 21;
	/** El indice del codigo de la detencion que no esta visible en la tabla*/
	public static final int INDEX_CODIGO_DETENCION = 22;
	/** El indice de si la detencion esta activa (incluida), que no esta visible en la tabla*/
	public static final int INDEX_ACTIVA = 23;

	/**
	 * NO_CONFIGURADO marks that no destination has been chosen. convertToTuple tests for this
	 * exact value, so it must not be replaced with null or an empty string.
	 */
	private String destinoFinal = Keys.NO_CONFIGURADO;
	private String destinoFinalStr = "";	

	public RMDStop() {			
	}

	public RMDStop(String codigoEquipo) {
		super(codigoEquipo);
	
	}

	public RMDStop(Date fechaInicioParada, Date fechaTerminoParada,
			Long duracion, String codigoEquipo) {
		super(fechaInicioParada, fechaTerminoParada, duracion, codigoEquipo);		
	}

	/**
	 * Crea la detencion a partir de una linea del portapapeles (ver {@link #toClipboard()}); la
	 * detencion queda asignada al subsistema seleccionado y sin validar.
	 */
	public RMDStop(String clipboardLine, Subsystem selectedSubsystem) {
		super(selectedSubsystem.getNickname());
		String[] params = clipboardLine.split(" - ");
		try {
			setFechaInicioDetencion(params[0].isEmpty() ? null : dateFormatter.parse(params[0]));
			setFechaTerminoDetencion(params[1].isEmpty() ? null : dateFormatter.parse(params[1]));
			setDuracionDetencion(Long.valueOf(params[2]));
			setCostoDetencion(Double.valueOf(params[4]));
			setTipoDetencion(params[5]);
			setSintomaFalla(params[6]);
			setModoFalla(params[7]);
			setCausaFalla(params[8]);
			setOrden(params[9]);
			setAviso(params[10]);
			setDetieneSistema(Boolean.parseBoolean(params[11]));
			setComentario(params[12]);
		} catch (ParseException | RuntimeException e) {
			// A line that is not a copied stop leaves the remaining fields at their defaults.
		}
		generarCodigoDetencion();
		setValidada(false);
	}

	/**
	 * Campos separados por " - ": inicio, termino, duracion (ms), equipo, costo, tipo, sintoma,
	 * modo, causa, orden, aviso, detiene sistema, comentario y validada (14 campos).
	 */
	@Override
	public String toClipboard() {
		String sep = " - ";
		return (getFechaInicioDetencion() != null ? dateFormatter.format(getFechaInicioDetencion()) : "") + sep
				+ (getFechaTerminoDetencion() != null ? dateFormatter.format(getFechaTerminoDetencion()) : "") + sep
				+ getDuracionDetencion() + sep + getCodigoEquipo() + sep + getCostoDetencion() + sep
				+ getTipoDetencion() + sep + getSintomaFalla() + sep + getModoFalla() + sep + getCausaFalla() + sep
				+ getOrden() + sep + getAviso() + sep + getDetieneSistema() + sep + getComentario() + sep
				+ isValidada();
	}

	/**
	 * Retorna el destino final configurado de la parada, si no se ha realizado
	 * ninguna configuracion entonces retorna {@link cl.cgs.rmes.utilities.Keys#NO_CONFIGURADO}
	 * @return el destino final de la parada
	 */
	@Override
	public String getDestinoFinal() {
		return destinoFinal;
	}

	/**
	 * Cambia el destino final configurado de la parada
	 * @param destinoFinal - El destino final de la parada
	 */
	@Override
	public void setDestinoFinal(String destinoFinal) {
		this.destinoFinal = destinoFinal;
	}

	/**
	 * Retorna el destino final de la parada en Strings
	 * (si no se ha configurado entonces es vacio)
	 * @return el destino en String
	 */
	@Override
	public String getDestinoFinalStr() {
		return destinoFinalStr;
	}

	/**
	 * Cambia el destino final de la parada en Strings
	 * @param destinoFinalStr - el destino en String
	 */
	@Override
	public void setDestinoFinalStr(String destinoFinalStr) {
		this.destinoFinalStr = destinoFinalStr;
	}

	@Override
	public Object getColumnValueAt(int j) {
		Object retorno = null;
		// Dates are returned as formatted strings, not as Date objects, and a null date stays
		// null. Indices 17..20 and any unknown index also return null.
		switch (j) {
		case INDEX_VALIDADA:
			retorno = isValidada();
			break;
		case INDEX_FECHA_INICIO:
			if (getFechaInicioDetencion() != null) {
				retorno = dateFormatter.format(getFechaInicioDetencion());
			}
			break;
		case INDEX_FECHA_TERMINO:
			if (getFechaTerminoDetencion() != null) {
				retorno = dateFormatter.format(getFechaTerminoDetencion());
			}
			break;
		case INDEX_DURACION:
			retorno = getDuracionDetencion();
			break;
		case INDEX_CODIGO_EQUIPO:
			retorno = getCodigoEquipo();
			break;
		case INDEX_COSTO:
			retorno = getCostoDetencion();
			break;
		case INDEX_TIPO:
			retorno = getTipoDetencion();
			break;
		case INDEX_DESTINO:
			retorno = getDestinoFinal();
			break;
		case INDEX_SINTOMA:
			retorno = getSintomaFalla();
			break;
		case INDEX_MODO:
			retorno = getModoFalla();
			break;
		case INDEX_CAUSA:
			retorno = getCausaFalla();
			break;
		case INDEX_ORDEN:
			retorno = getOrden();
			break;
		case INDEX_AVISO:
			retorno = getAviso();
			break;
		case INDEX_ENVIAR_AVISO:
			retorno = getEnviarAviso();
			break;
		case INDEX_USUARIO_ULTIMA_MOD:
			retorno = getUsuarioUltimaMod();
			break;
		case INDEX_FECHA_ULTIMA_MOD:
			retorno = getFechaUltimaMod();
			break;
		case INDEX_DET_SISTEMA:
			retorno = getDetieneSistema();
			break;
		case INDEX_COMENTARIO:
			retorno = getComentario();
			break;
		}
		return retorno;
	}

	@Override
	public void setColumnValueAt(Object value, int j) throws ParseException, NumberFormatException
	 {
		// A null value throws NullPointerException here, before any column is touched. An index
		// outside 0..16 is silently ignored, so the hidden columns cannot be set through this
		// method.
		String valueString = value.toString();
		switch (j) {
		case INDEX_VALIDADA:
			setValidada(Boolean.parseBoolean(valueString));
			break;
		case INDEX_FECHA_INICIO:
			setFechaInicioDetencion(dateFormatter.parse(valueString));
			break;
		case INDEX_FECHA_TERMINO:
			setFechaTerminoDetencion(dateFormatter.parse(valueString));
			break;
		case INDEX_DURACION:			
			try {
				// The table holds the duration in hours while the stop stores milliseconds. For
				// example, 1.5 hours becomes 5400000 ms if DurationUtil uses 3600000 ms per hour.
				// getColumnValueAt returns the stored value as is.
				double valueDouble = Double.parseDouble(valueString);
				long valueLong = DurationUtil.getHoursToMillis(valueDouble);
				setDuracionDetencion(valueLong);				
			} catch (NumberFormatException e) {
				// The parse error is rethrown with a user-facing message, and the original
				// exception is dropped.
				throw new NumberFormatException(Keys.MSG_ERROR_DURACION);
			}			
			break;
		case INDEX_CODIGO_EQUIPO:
			setCodigoEquipo(valueString);
			break;
		case INDEX_COSTO:
			try {
				double costo = Double.parseDouble(valueString);
				setCostoDetencion(costo);
			}catch (NumberFormatException e) {
				throw new NumberFormatException(Keys.MSG_ERROR_COSTO);
			}
			break;
		case INDEX_TIPO:
			setTipoDetencion(valueString);
			break;
		case INDEX_DESTINO:
			// A destination edited from the table invalidates its display string, so
			// destinoFinalStr is reset to empty.
			setDestinoFinal(valueString); 
			destinoFinalStr = "";
			break;
		case INDEX_SINTOMA:
			setSintomaFalla(valueString);
			break;
		case INDEX_MODO:
			setModoFalla(valueString); 
			break;
		case INDEX_CAUSA:
			setCausaFalla(valueString);
			break;
		case INDEX_ORDEN:
			setOrden(valueString);
			break;
		case INDEX_AVISO:
			setAviso(valueString);
			break;
		case INDEX_ENVIAR_AVISO:
			// Boolean.parseBoolean yields false for anything other than "true" (ignoring case), so
			// bad input never throws.
			setEnviarAviso(Boolean.parseBoolean(valueString));
			break;
		case INDEX_USUARIO_ULTIMA_MOD:
			setUsuarioUltimaMod(valueString);
			break;
		case INDEX_FECHA_ULTIMA_MOD:
			setFechaUltimaMod(dateFormatter.parse(valueString));
			break;
		case INDEX_DET_SISTEMA:
			setDetieneSistema(Boolean.parseBoolean(valueString));
			break;
		case INDEX_COMENTARIO:
			setComentario(valueString);
			break;
		
		}
	}

	/**
	 * Obtiene la tupla que representa la parada.
	 * 
	 * @param minFields - Indica, por indice de campo, si el campo es obligatorio.
	 * @return Una Tuple con todos los datos necesarios
	 * @throws RMESMinFieldsException
	 * @throws CustomMinFieldsException 
	 */
	@Override
	public Tuple convertToTuple(List<Boolean> minFields)
			throws RMESMinFieldsException, CustomMinFieldsException {

		// Fecha inicio de la tupla
		Date startTimeStamp = getFechaInicioDetencion();
		if (startTimeStamp == null) {
			throw new RMESMinFieldsException(Keys.MSG_ERROR_FECHA_INICIO);
		}

		// Fecha termino de la tupla
		Date endTimeStamp = getFechaTerminoDetencion();
		if (endTimeStamp == null) {
			throw new RMESMinFieldsException(Keys.MSG_ERROR_FECHA_TERMINO);
		}

		// Creando la tupla
		Tuple tuple = new Tuple(startTimeStamp, endTimeStamp);

		// Codigo de equipo
		String equipo = getCodigoEquipo();
		if (equipo.equals("")) {
			throw new RMESMinFieldsException(Keys.MSG_ERROR_CODIGO_EQUIPO);
		}

		// Revisando si se ha asignado el destino del evento
		// (si no se ha asignado entonces tiene Keys.NO_CONFIGURADO en el
		// campo destinoFinal)
		String sistemaEquip = getDestinoFinal();
		// A configured final destination replaces the equipment code as the tuple nick. The
		// equipment code must still be non-empty even when a destination overrides it.
		if (!sistemaEquip.equals(Keys.NO_CONFIGURADO))
			// si se ha configurado entonces el destino es el sistemaEquip
			equipo = sistemaEquip;
		
		tuple.setNickTuple(equipo);

		// Costo de la parada
		Double costo = getCostoDetencion();
		tuple.setCost(costo);

		// Sintoma de la falla
		String sintoma = getSintomaFalla();
		if (sintoma.equals(Keys.NO_CONFIGURADO)){
			if (minFields.get(
					StopModeManager.getIndexFromKey(Keys.Sintoma))) {
				throw new CustomMinFieldsException(Keys.MSG_ERROR_SINTOMA);
			}
			// Optional fields that are left unconfigured are sent as "-1" rather than as the
			// NO_CONFIGURADO marker.
			sintoma = "-1";
		}

		tuple.setSymptomId(sintoma);

		// Modo de la falla
		String modo = getModoFalla();
		if (modo.equals(Keys.NO_CONFIGURADO)){
			if (minFields.get(
					StopModeManager.getIndexFromKey(Keys.Modo))) {
				throw new CustomMinFieldsException(Keys.MSG_ERROR_MODO);
			}
			modo = "-1";
		}

		tuple.setFailureModeId(modo);

		// Causa de la falla
		String causa = getCausaFalla();
		if (causa.equals(Keys.NO_CONFIGURADO)){
			if (minFields.get(
					StopModeManager.getIndexFromKey(Keys.Causa))) {
				throw new CustomMinFieldsException(Keys.MSG_ERROR_CAUSA);
			}
			causa = "-1";

		}
		tuple.setCauseId(causa);

		// Tipo de parada
		// The tipo is the name of a tuple type; an unknown name (or NO_CONFIGURADO) is reported
		// as MSG_ERROR_TIPO.
		TupleType tipo = TupleType.parse(getTipoDetencion());
		if (tipo == null) {
			throw new RMESMinFieldsException(Keys.MSG_ERROR_TIPO);
		}
		tuple.setTupleType(tipo);

		// Duracion de la parada
		Long duracion = getDuracionDetencion();
		tuple.setDuration(duracion);

		// Orden de trabajo	
		String ordenTrabajo = getOrden();
		// For the work order, an empty string counts as unconfigured, the same as NO_CONFIGURADO.
		if (ordenTrabajo.equals(Keys.NO_CONFIGURADO) || ordenTrabajo.equals("")){
			if (minFields.get(
					StopModeManager.getIndexFromKey(Keys.Orden))) {
				throw new CustomMinFieldsException(Keys.MSG_ERROR_ORDEN);
			}
			ordenTrabajo = "-1";
		}
		tuple.setOrder(ordenTrabajo);

		// Detiene el sistema o no
		boolean detSistema = getDetieneSistema();
		tuple.setSystemDetention(detSistema);

		// Comentario de la parada
		String comment = getComentario();
		// Unlike the other optional fields, an empty or SIN_COMENTARIO comment is passed through
		// unchanged, not replaced by "-1".
		if (comment.equals(Keys.SIN_COMENTARIO) || comment.equals("")){
			if (minFields.get(
					StopModeManager.getIndexFromKey(Keys.Comentario))) {
				throw new CustomMinFieldsException(Keys.MSG_ERROR_COMENTARIO);
			}
		}
		tuple.setComment(comment);

		// La tupla esta lista
		return tuple;
	}

	/**
	 * Returns null for an index outside 0..23.
	 */
	public static String getKeyFromIndex(int index) {
		// La llave que devuelve
		String retorno = null;

		switch (index) {
		case INDEX_VALIDADA:
			retorno = KEY_VALIDADA;
			break;
		case INDEX_FECHA_INICIO:
			retorno = Keys.Fecha_Inicio_Parada;
			break;
		case INDEX_FECHA_TERMINO:
			retorno = Keys.Fecha_Termino_Parada;
			break;
		case INDEX_DURACION:
			retorno = Keys.Duracion;
			break;
		case INDEX_CODIGO_EQUIPO:
			retorno = Keys.Codigo_Equipo_RMES;
			break;
		case INDEX_COSTO:
			retorno = Keys.Costo;
			break;
		case INDEX_TIPO:
			retorno = Keys.Tipo;
			break;
		case INDEX_DESTINO:
			retorno = Keys.Destino_Final_Evento;
			break;
		case INDEX_SINTOMA:
			retorno = Keys.Sintoma;
			break;
		case INDEX_MODO:
			retorno = Keys.Modo;
			break;
		case INDEX_CAUSA:
			retorno = Keys.Causa;
			break;
		case INDEX_ORDEN:
			retorno = Keys.Orden;
			break;
		case INDEX_AVISO:
			retorno = Keys.Aviso;
			break;
		case INDEX_ENVIAR_AVISO:
			retorno = Keys.Enviar_Aviso;
			break;
		case INDEX_USUARIO_ULTIMA_MOD:
			retorno = Keys.Usuario_Ultima_Modificacion;
			break;
		case INDEX_FECHA_ULTIMA_MOD:
			retorno = Keys.Fecha_Ultima_Modificacion;
			break;
		case INDEX_DET_SISTEMA:
			retorno = Keys.Detiene_Sistema;
			break;
		case INDEX_COMENTARIO:
			retorno = Keys.Comentario;
			break;
		case INDEX_TIEMPO_ADMINISTRACION:
			retorno = Keys.Tiempo_Administrativo;
			break;
		case INDEX_TIEMPO_LOGISTICO:
			retorno = Keys.Tiempo_Apoyo_Logistico;
			break;		
		case INDEX_TIEMPO_EJECUCION:
			retorno = Keys.Tiempo_Ejecucion;
			break;
		case INDEX_ID:
			retorno = Keys.Id;
			break;
		case INDEX_CODIGO_DETENCION:
			retorno = Keys.Codigo_Detencion;
			break;
		case INDEX_ACTIVA:
			retorno = Keys.Activa;
			break;
		}
		return retorno;
	}	

	/**
	 * Dado un index entrega la clase asociada a la columna.
	 * @param index
	 * @return La clase a la que pertenece el index
	 */
	public static Class<?> getClassFromIndex(int index){
		// Returns null for INDEX_ID and for unknown indices. The duration is declared as Double
		// because it is edited in hours.
		Class<?> returnedClass = null;

		switch(index){
		case INDEX_VALIDADA:
			returnedClass=Boolean.class;
			break;
		case INDEX_FECHA_INICIO:
			returnedClass=Date.class;
			break;
		case INDEX_FECHA_TERMINO:
			returnedClass=Date.class;
			break;
		case INDEX_DURACION:
			returnedClass=Double.class;
			break;
		case INDEX_CODIGO_EQUIPO:
			returnedClass=String.class;
			break;
		case INDEX_COSTO:
			returnedClass=Double.class;
			break;
		case INDEX_TIPO:
			returnedClass=String.class;
			break;
		case INDEX_DESTINO:
			returnedClass=String.class;
			break;
		case INDEX_SINTOMA:
			returnedClass=String.class;
			break;
		case INDEX_MODO:
			returnedClass=String.class;
			break;
		case INDEX_CAUSA:
			returnedClass=String.class;
			break;
		case INDEX_ORDEN:
			returnedClass=String.class;
			break;
		case INDEX_AVISO:
			returnedClass=String.class;
			break;
		case INDEX_ENVIAR_AVISO:
			returnedClass=Boolean.class;
			break;
		case INDEX_USUARIO_ULTIMA_MOD:
			returnedClass=String.class;
			break;
		case INDEX_FECHA_ULTIMA_MOD:
			returnedClass=Date.class;
			break;
		case INDEX_DET_SISTEMA:
			returnedClass=Boolean.class;
			break;
		case INDEX_COMENTARIO:
			returnedClass=String.class;
			break;
		case INDEX_TIEMPO_ADMINISTRACION:
			returnedClass=Double.class;
			break;
		case INDEX_TIEMPO_LOGISTICO:
			returnedClass=Double.class;
			break;	
		case INDEX_TIEMPO_EJECUCION:
			returnedClass=Double.class;
			break;	
		case INDEX_CODIGO_DETENCION:
			returnedClass=String.class;
			break;
		case INDEX_ACTIVA:
			returnedClass=Boolean.class;
			break;
		}
		return returnedClass;
	}

	/**
	 * Reverse of getKeyFromIndex. Returns -1 for an unknown key, and a null key throws
	 * NullPointerException. A Duracion header with a suffix also matches, through an 8-character
	 * prefix compare that assumes Keys.Duracion is 8 characters long. Shorter keys skip the
	 * substring call because of the length check.
	 */
	public static int getIndexFromKey(String key) {
		// El indice que retornara
		int returnedIndex = -1;

		// Chequeando las llaves una a una
		if (key.equals(KEY_VALIDADA)) {
			// Index de la validacion de la parada
			returnedIndex = INDEX_VALIDADA;
		} else if (key.equals(Keys.Fecha_Inicio_Parada)) {
			// Index del inicio de la parada
			returnedIndex = INDEX_FECHA_INICIO;
		} else if (key.equals(Keys.Fecha_Termino_Parada)) {
			// Index del termino de la parada
			returnedIndex = INDEX_FECHA_TERMINO;
			// La duracion se encuentra en la forma "Duracion (....)" por lo
			// que hay que revisar por parte
		} else if (key.equals(Keys.Duracion)
				|| (key.length() >= 8 && key.substring(0, 8).equals(
						Keys.Duracion))) {
			// Index de la duracion de la parada
			returnedIndex = INDEX_DURACION;
		} else if (key.equals(Keys.Codigo_Equipo_RMES)) {
			// Index del codigo del equipo
			returnedIndex = INDEX_CODIGO_EQUIPO;
		} else if (key.equals(Keys.Destino_Final_Evento)) {
			// Index destino final de la parada
			returnedIndex = INDEX_DESTINO;
		} else if (key.equals(Keys.Costo)) {
			// Index del costo de la parada
			returnedIndex = INDEX_COSTO;
		} else if (key.equals(Keys.Tipo)) {
			// Index del tipo de la parada
			returnedIndex = INDEX_TIPO;
		} else if (key.equals(Keys.Sintoma)) {
			// Index del sintoma
			returnedIndex = INDEX_SINTOMA;
		} else if (key.equals(Keys.Modo)) {
			// Index del modo
			returnedIndex = INDEX_MODO;
		} else if (key.equals(Keys.Causa)) {
			// Index de la causa
			returnedIndex = INDEX_CAUSA;
		} else if (key.equals(Keys.Orden)) {
			// Index de la orden de trabajo
			returnedIndex = INDEX_ORDEN;
		} else if (key.equals(Keys.Aviso)) {
			// Index del Aviso
			returnedIndex = INDEX_AVISO;
		} else if (key.equals(Keys.Enviar_Aviso)) {
			// Index de si enviar el aviso o no
			returnedIndex = INDEX_ENVIAR_AVISO;
		} else if (key.equals(Keys.Usuario_Ultima_Modificacion)) {
			// Index ultimo usuario que modifico
			returnedIndex = INDEX_USUARIO_ULTIMA_MOD;
		} else if (key.equals(Keys.Fecha_Ultima_Modificacion)) {
			// Index fecha ultima modificacion
			returnedIndex = INDEX_FECHA_ULTIMA_MOD;
		} else if (key.equals(Keys.Detiene_Sistema)) {
			// Index detiene el sistema o no
			returnedIndex = INDEX_DET_SISTEMA;
		} else if (key.equals(Keys.Comentario)) {
			// Index del comentario de la parada
			returnedIndex = INDEX_COMENTARIO;
		} else if (key.equals(Keys.Tiempo_Administrativo)) {
			// Index del tiempo administrativo
			returnedIndex = INDEX_TIEMPO_ADMINISTRACION;
		} else if (key.equals(Keys.Tiempo_Apoyo_Logistico)) {
			// Index del tiempo de apoyo logistico
			returnedIndex = INDEX_TIEMPO_LOGISTICO;
		}else if (key.equals(Keys.Tiempo_Ejecucion)) {
			// Index del tiempo de ejecucion
			returnedIndex = INDEX_TIEMPO_EJECUCION;
		}else if (key.equals(Keys.Id)) {
			// Index del id
			returnedIndex = INDEX_ID;
		}else if (key.equals(Keys.Codigo_Detencion)) {
			// Index del codigo de la detencion
			returnedIndex = INDEX_CODIGO_DETENCION;
		}else if (key.equals(Keys.Activa)) {
			// Index de si la detencion esta activa
			returnedIndex = INDEX_ACTIVA;
		}

		// El index retornado
		return returnedIndex;
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public void setId(int id) {
		this.id=id;
	}

}
