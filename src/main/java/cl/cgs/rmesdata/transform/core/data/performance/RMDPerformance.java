/*
 * Adapts a performance loss to a table row and to an export tuple. The INDEX_ constants fix each
 * field's column position, and KEYS and CLASSES are parallel arrays over those 16 positions giving
 * each column's key and value type; the static lookups translate between index and key.
 * getColumnValueAt renders dates through the shared formatter, and setColumnValueAt parses text
 * back only for the 13 visible columns. convertToTuple enforces the minimum fields before building
 * a PPR tuple, and toClipboard writes a flat key/value text.
 */
package cl.cgs.rmesdata.transform.core.data.performance;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Una perdida por rendimiento como fila de tabla: los indices 0..12 son columnas visibles y
 * 13..15 ocultas.
 */
public class RMDPerformance extends ARMDPerformance {

	/** La cantidad de columnas que se muestran en la tabla */
	public static int NUMBER_OF_FIELDS_VISIBLE = 13;
	/** La cantidad real de columnas */
	public static int NUMBER_OF_FIELDS_REAL = 16;

	public static final String KEY_VALIDADA = Keys.Validar;
	public static final String KEY_FECHA_INICIO = Keys.Fecha_Inicio_Parada;
	public static final String KEY_FECHA_TERMINO = Keys.Fecha_Termino_Parada;
	public static final String KEY_DURACION = Keys.Duracion;
	public static final String KEY_CODIGO_EQUIPO = Keys.Codigo_Equipo_RMES;
	public static final String KEY_RENDIMIENTO = Keys.Rendimiento;
	public static final String KEY_IMPACTO = Keys.Impacto;
	public static final String KEY_MODO = Keys.Modo;
	public static final String KEY_CAUSA = Keys.Causa;
	public static final String KEY_MOTIVO = Keys.Motivo;
	public static final String KEY_USUARIO_ULTIMA_MOD = Keys.Usuario_Ultima_Modificacion;
	public static final String KEY_FECHA_ULTIMA_MOD = Keys.Fecha_Ultima_Modificacion;
	public static final String KEY_COMENTARIO = Keys.Comentario;
	public static final String KEY_ID = Keys.Id;
	public static final String KEY_ACTIVA = Keys.Activa;
	public static final String KEY_CODIGO_RENDIMIENTO = Keys.Codigo_Rendimiento;

	public static final int INDEX_VALIDADA = 0;
	public static final int INDEX_FECHA_INICIO = 1;
	public static final int INDEX_FECHA_TERMINO = 2;
	public static final int INDEX_DURACION = 3;
	public static final int INDEX_CODIGO_EQUIPO = 4;
	public static final int INDEX_RENDIMIENTO = 5;
	public static final int INDEX_IMPACTO = 6;
	public static final int INDEX_MODO = 7;
	public static final int INDEX_CAUSA = 8;
	public static final int INDEX_MOTIVO = 9;
	public static final int INDEX_USUARIO_ULTIMA_MOD = 10;
	public static final int INDEX_FECHA_ULTIMA_MOD = 11;
	public static final int INDEX_COMENTARIO = 12;
	public static final int INDEX_ID = 13;
	public static final int INDEX_ACTIVA = 14;
	public static final int INDEX_CODIGO_RENDIMIENTO = 15;

	/**
	 * Keys are in the same order as the INDEX_ constants, so KEYS[INDEX_X] is KEY_X.
	 * getKeyFromIndex and getIndexFromKey rely on that alignment, so a new column must be added at
	 * the same position in KEYS, CLASSES and the constants.
	 */
	private static final String[] KEYS = {KEY_VALIDADA, KEY_FECHA_INICIO, KEY_FECHA_TERMINO, KEY_DURACION,
		KEY_CODIGO_EQUIPO, KEY_RENDIMIENTO, KEY_IMPACTO, KEY_MODO, KEY_CAUSA, KEY_MOTIVO,
		KEY_USUARIO_ULTIMA_MOD, KEY_FECHA_ULTIMA_MOD, KEY_COMENTARIO, KEY_ID, KEY_ACTIVA, KEY_CODIGO_RENDIMIENTO};

	/**
	 * Value type per column, parallel to KEYS; for example, getClassFromIndex(INDEX_DURACION)
	 * gives Long.class.
	 */
	private static final Class<?>[] CLASSES = {Boolean.class, Date.class, Date.class, Long.class,
		String.class, Double.class, Double.class, String.class, String.class, String.class, String.class,
		Date.class, String.class, Integer.class, Boolean.class, String.class};

	public RMDPerformance() {
	}

	public RMDPerformance(String codigoEquipo) {
		super(codigoEquipo);
	}

	public RMDPerformance(String codigoEquipo, Date fechaInicio, Date fechaTermino) {
		super(codigoEquipo, fechaInicio, fechaTermino);
	}

	@Override
	public Object getColumnValueAt(int columnIndex) {
		// Date columns come back as formatted text rather than as Date, and a null date gives null
		// instead of throwing. Unknown indexes, including negative ones, also give null.
		switch (columnIndex) {
		case INDEX_VALIDADA:
			return isValidada();
		case INDEX_FECHA_INICIO:
			return getFechaInicio() == null ? null : dateFormatter.format(getFechaInicio());
		case INDEX_FECHA_TERMINO:
			return getFechaTermino() == null ? null : dateFormatter.format(getFechaTermino());
		case INDEX_DURACION:
			return getDuracion();
		case INDEX_CODIGO_EQUIPO:
			return getCodigoEquipo();
		case INDEX_RENDIMIENTO:
			return getRendimiento();
		case INDEX_IMPACTO:
			return getImpacto();
		case INDEX_MODO:
			return getModo();
		case INDEX_CAUSA:
			return getCausa();
		case INDEX_MOTIVO:
			return getMotivo();
		case INDEX_USUARIO_ULTIMA_MOD:
			return getUsuarioUltimaMod();
		case INDEX_FECHA_ULTIMA_MOD:
			return getFechaUltimaMod() == null ? null : dateFormatter.format(getFechaUltimaMod());
		case INDEX_COMENTARIO:
			return getComentario();
		case INDEX_ID:
			return getId();
		case INDEX_ACTIVA:
			return isActiva();
		case INDEX_CODIGO_RENDIMIENTO:
			return getCodigoRendimiento();
		default:
			return null;
		}
	}

	@Override
	public void setColumnValueAt(Object value, int columnIndex) throws ParseException, NumberFormatException {
		// value must not be null, because it is turned into text before the column is examined;
		// every column is then parsed from that text.
		String valueString = value.toString();
		switch (columnIndex) {
		case INDEX_VALIDADA:
			// Boolean.parseBoolean never throws: any text other than a case-insensitive "true"
			// sets false.
			setValidada(Boolean.parseBoolean(valueString));
			break;
		case INDEX_FECHA_INICIO:
			// The text must match dd-MM-yyyy HH:mm:ss, or a ParseException propagates to the
			// caller.
			setFechaInicio(dateFormatter.parse(valueString));
			break;
		case INDEX_FECHA_TERMINO:
			setFechaTermino(dateFormatter.parse(valueString));
			break;
		case INDEX_DURACION:
			try {
				setDuracion(Long.parseLong(valueString));
			} catch (NumberFormatException e) {
				// The parse failure is rethrown with a duration-specific message. For rendimiento
				// and impacto, the NumberFormatException passes through unchanged.
				throw new NumberFormatException(Keys.MSG_ERROR_DURACION);
			}
			break;
		case INDEX_CODIGO_EQUIPO:
			setCodigoEquipo(valueString);
			break;
		case INDEX_RENDIMIENTO:
			setRendimiento(Double.parseDouble(valueString));
			break;
		case INDEX_IMPACTO:
			setImpacto(Double.parseDouble(valueString));
			break;
		case INDEX_MODO:
			setModo(valueString);
			break;
		case INDEX_CAUSA:
			setCausa(valueString);
			break;
		case INDEX_MOTIVO:
			setMotivo(valueString);
			break;
		case INDEX_USUARIO_ULTIMA_MOD:
			setUsuarioUltimaMod(valueString);
			break;
		case INDEX_FECHA_ULTIMA_MOD:
			setFechaUltimaMod(dateFormatter.parse(valueString));
			break;
		case INDEX_COMENTARIO:
			setComentario(valueString);
			break;
		// Indexes 13 to 15 (id, activa, codigo rendimiento) and any out-of-range index land here
		// and leave the record unchanged.
		default:
			break;
		}
	}

	/**
	 * Convierte la perdida en una tupla de tipo PPR (perdida por rendimiento). Modo y causa no
	 * configurados se envian como "-1", salvo que las preferencias los marquen como minimos.
	 */
	@Override
	public Tuple convertToTuple(List<Boolean> minFields) throws RMESMinFieldsException, CustomMinFieldsException {
		// The start date, end date and non-empty equipment code are mandatory whatever minFields
		// says. They are checked in this order, so a record missing both dates reports only the
		// start.
		if (getFechaInicio() == null) {
			throw new RMESMinFieldsException(Keys.MSG_ERROR_FECHA_INICIO);
		}
		if (getFechaTermino() == null) {
			throw new RMESMinFieldsException(Keys.MSG_ERROR_FECHA_TERMINO);
		}
		if (getCodigoEquipo() == null || getCodigoEquipo().equals("")) {
			throw new RMESMinFieldsException(Keys.MSG_ERROR_CODIGO_EQUIPO);
		}
		Tuple tuple = new Tuple(getFechaInicio(), getFechaTermino());
		tuple.setNickTuple(getCodigoEquipo());
		tuple.setTupleType(TupleType.PPR);
		tuple.setDuration(getDuracion());

		String modoFalla = getModo();
		// Example: a mode equal to Keys.NO_CONFIGURADO with the mode flag false in minFields is
		// sent as "-1"; with the flag true, the conversion fails. The flag is looked up by
		// StopModeManager's index for Keys.Modo, so minFields follows the stop field layout.
		if (modoFalla.equals(Keys.NO_CONFIGURADO)) {
			if (minFields.get(StopModeManager.getIndexFromKey(Keys.Modo))) {
				throw new CustomMinFieldsException(Keys.MSG_ERROR_MODO);
			}
			modoFalla = "-1";
		}
		tuple.setFailureModeId(modoFalla);

		String causaFalla = getCausa();
		// Same rule as for the mode: an unconfigured cause becomes "-1" unless the cause flag is
		// set.
		if (causaFalla.equals(Keys.NO_CONFIGURADO)) {
			if (minFields.get(StopModeManager.getIndexFromKey(Keys.Causa))) {
				throw new CustomMinFieldsException(Keys.MSG_ERROR_CAUSA);
			}
			causaFalla = "-1";
		}
		tuple.setCauseId(causaFalla);
		tuple.setComment(getComentario());
		return tuple;
	}

	/**
	 * Pares "llave##valor" separados por " - "; las fechas van en milisegundos.
	 */
	@Override
	public String toClipboard() {
		String sep = " - ";
		String text = "";
		// Dates are written as epoch milliseconds and left out entirely when null, so the text can
		// start directly with the duration pair.
		if (getFechaInicio() != null) {
			text += Keys.Fecha_Inicio_Parada + "##" + getFechaInicio().getTime() + sep;
		}
		if (getFechaTermino() != null) {
			text += Keys.Fecha_Termino_Parada + "##" + getFechaTermino().getTime() + sep;
		}
		// The loss value is written under Keys.Perdida rather than Keys.Rendimiento, and the
		// comment pair ends the text with no trailing separator. Null fields print as "null"
		// through string concatenation.
		text += Keys.Duracion + "##" + getDuracion() + sep + Keys.Modo + "##" + getModo() + sep + Keys.Causa + "##"
				+ getCausa() + sep + Keys.Perdida + "##" + getRendimiento() + sep + Keys.Impacto + "##" + getImpacto()
				+ sep + Keys.Comentario + "##" + getComentario();
		return text;
	}

	/**
	 * Returns null for an index outside 0..15.
	 */
	public static String getKeyFromIndex(int index) {
		return (index >= 0 && index < KEYS.length) ? KEYS[index] : null;
	}

	public static Class<?> getClassFromIndex(int index) {
		return (index >= 0 && index < CLASSES.length) ? CLASSES[index] : null;
	}

	/**
	 * Returns -1 for an unknown key.
	 */
	public static int getIndexFromKey(String key) {
		// A linear scan returns the first matching position, so the result lines up with the
		// INDEX_ constants.
		for (int i = 0; i < KEYS.length; i++) {
			if (KEYS[i].equals(key)) {
				return i;
			}
		}
		return -1;
	}
}
