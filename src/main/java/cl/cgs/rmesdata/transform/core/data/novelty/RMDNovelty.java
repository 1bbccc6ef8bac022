/*
 * Gives a novelty its table shape: each field has an index, a key and a value class, and
 * getColumnValueAt and setColumnValueAt translate between those indices and the fields.
 * convertToTuple validates a record and builds a zero-duration Tuple, which the parent's setStatus
 * uses to grade completeness. toClipboard and the String constructor form a text round trip, and
 * the pasted copy is always unvalidated and bound to the selected subsystem's equipment.
 */
package cl.cgs.rmesdata.transform.core.data.novelty;

import cl.cgs.rmes.common.Subsystem;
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
 * Una novedad como fila de tabla: los indices 0..13 son columnas visibles y 14..16 ocultas. El
 * orden de los indices es el mismo orden de las columnas de la tabla de novedades del almacen.
 */
public class RMDNovelty extends ARMDNovelty {

	/** La cantidad de columnas que se muestran en la tabla */
	public static int NUMBER_OF_FIELDS_VISIBLE = 14;
	/** La cantidad real de columnas */
	public static int NUMBER_OF_FIELDS_REAL = 17;

	public static final String KEY_VALIDADA = Keys.Validar;
	public static final String KEY_FECHA_INICIO = Keys.Fecha_Inicio_Parada;
	public static final String KEY_CODIGO_EQUIPO = Keys.Codigo_Equipo_RMES;
	public static final String KEY_TIPO = Keys.Tipo;
	public static final String KEY_MODO = Keys.Modo;
	public static final String KEY_CAUSA = Keys.Causa;
	public static final String KEY_SINTOMA = Keys.Sintoma;
	public static final String KEY_ENVIAR_AVISO = Keys.Enviar_Aviso;
	public static final String KEY_AVISO = Keys.Aviso;
	public static final String KEY_ORDEN = Keys.Orden;
	public static final String KEY_COSTO = Keys.Costo;
	public static final String KEY_USUARIO_ULTIMA_MOD = Keys.Usuario_Ultima_Modificacion;
	public static final String KEY_FECHA_ULTIMA_MOD = Keys.Fecha_Ultima_Modificacion;
	public static final String KEY_COMENTARIO = Keys.Comentario;
	public static final String KEY_CODIGO_NOVEDAD = Keys.Codigo_Detencion;
	public static final String KEY_ID = Keys.Id;
	public static final String KEY_ACTIVA = Keys.Activa;

	public static final int INDEX_VALIDADA = 0;
	public static final int INDEX_FECHA_INICIO = 1;
	public static final int INDEX_CODIGO_EQUIPO = 2;
	public static final int INDEX_TIPO = 3;
	public static final int INDEX_MODO = 4;
	public static final int INDEX_CAUSA = 5;
	public static final int INDEX_SINTOMA = 6;
	public static final int INDEX_ENVIAR_AVISO = 7;
	public static final int INDEX_AVISO = 8;
	public static final int INDEX_ORDEN = 9;
	public static final int INDEX_COSTO = 10;
	public static final int INDEX_USUARIO_ULTIMA_MOD = 11;
	public static final int INDEX_FECHA_ULTIMA_MOD = 12;
	public static final int INDEX_COMENTARIO = 13;
	public static final int INDEX_CODIGO_NOVEDAD = 14;
	public static final int INDEX_ID = 15;
	public static final int INDEX_ACTIVA = 16;

	/**
	 * KEYS and CLASSES match the INDEX_ constants position for position. Adding or moving a column
	 * means updating all three together with both switch statements.
	 */
	private static final String[] KEYS = {KEY_VALIDADA, KEY_FECHA_INICIO, KEY_CODIGO_EQUIPO, KEY_TIPO,
		KEY_MODO, KEY_CAUSA, KEY_SINTOMA, KEY_ENVIAR_AVISO, KEY_AVISO, KEY_ORDEN, KEY_COSTO,
		KEY_USUARIO_ULTIMA_MOD, KEY_FECHA_ULTIMA_MOD, KEY_COMENTARIO, KEY_CODIGO_NOVEDAD, KEY_ID, KEY_ACTIVA};

	private static final Class<?>[] CLASSES = {Boolean.class, Date.class, String.class, String.class,
		String.class, String.class, String.class, Boolean.class, String.class, String.class, Double.class,
		String.class, Date.class, String.class, String.class, Integer.class, Boolean.class};

	public RMDNovelty() {
	}

	public RMDNovelty(Date fechaInicio, String codigoEquipo) {
		super(fechaInicio, codigoEquipo);
	}

	/**
	 * Crea la novedad a partir de una linea del portapapeles (ver {@link #toClipboard()}); queda
	 * asignada al subsistema seleccionado y sin validar.
	 */
	public RMDNovelty(String clipboardLine, Subsystem selectedSubsystem) {
		// The equipment code comes from the selected subsystem's nickname, not from the text. The
		// start date is filled in below.
		super(null, selectedSubsystem.getNickname());
		// Pieces are read in the order toClipboard writes them. The tenth piece, validada, is
		// never read, because the copy is always reset to unvalidated.
		String[] params = clipboardLine.split(" - ");
		// Reading stops at the first piece that fails, and earlier fields keep their values.
		// Example: a line with eight pieces sets everything through the comment, then params[8]
		// throws ArrayIndexOutOfBoundsException and enviarAviso stays false.
		try {
			// An empty first piece, which toClipboard writes for a missing start date, becomes the
			// current time.
			setFechaInicio(params[0].isEmpty() ? new Date() : dateFormatter.parse(params[0]));
			setTipo(params[1]);
			setModo(params[2]);
			setCausa(params[3]);
			setSintoma(params[4]);
			setOrden(params[5]);
			setCosto(Double.valueOf(params[6]));
			setComentario(params[7]);
			setEnviarAviso(Boolean.parseBoolean(params[8]));
		} catch (ParseException | RuntimeException e) {
			// A line that is not a copied novelty leaves the remaining fields at their defaults.
			if (getFechaInicio() == null) {
				setFechaInicio(new Date());
			}
		}
		setValidada(false);
	}

	/**
	 * Los tipos de tupla que puede tener una novedad: eventos que no detienen el equipo.
	 */
	public static boolean isTTAllowed(TupleType tt) {
		return tt == TupleType.MI || tt == TupleType.DNC || tt == TupleType.ONP || tt == TupleType.CP;
	}

	@Override
	public Object getColumnValueAt(int columnIndex) {
		switch (columnIndex) {
		case INDEX_VALIDADA:
			return isValidada();
		case INDEX_FECHA_INICIO:
			// Dates are returned as text in OUTPUT_DATE_FORMAT, or null when unset.
			// setColumnValueAt parses the same format back.
			return getFechaInicio() == null ? null : dateFormatter.format(getFechaInicio());
		case INDEX_CODIGO_EQUIPO:
			return getCodigoEquipo();
		case INDEX_TIPO:
			return getTipo();
		case INDEX_MODO:
			return getModo();
		case INDEX_CAUSA:
			return getCausa();
		case INDEX_SINTOMA:
			return getSintoma();
		case INDEX_ENVIAR_AVISO:
			return getEnviarAviso();
		case INDEX_AVISO:
			return getAviso();
		case INDEX_ORDEN:
			return getOrden();
		case INDEX_COSTO:
			return getCosto();
		case INDEX_USUARIO_ULTIMA_MOD:
			return getUsuarioUltimaMod();
		case INDEX_FECHA_ULTIMA_MOD:
			return getFechaUltimaMod() == null ? null : dateFormatter.format(getFechaUltimaMod());
		case INDEX_COMENTARIO:
			return getComentario();
		case INDEX_CODIGO_NOVEDAD:
			return getCodigoNovedad();
		case INDEX_ID:
			return getId();
		case INDEX_ACTIVA:
			return isActiva();
		default:
			return null;
		}
	}

	@Override
	public void setColumnValueAt(Object value, int columnIndex) throws ParseException, NumberFormatException {
		// The value must be non-null, since toString is called on it for every column and each
		// branch converts from that text.
		String valueString = value.toString();
		switch (columnIndex) {
		case INDEX_VALIDADA:
			setValidada(Boolean.parseBoolean(valueString));
			break;
		case INDEX_FECHA_INICIO:
			// A ParseException propagates before the setter runs, so the old start date stays in
			// place.
			setFechaInicio(dateFormatter.parse(valueString));
			break;
		case INDEX_CODIGO_EQUIPO:
			setCodigoEquipo(valueString);
			break;
		case INDEX_TIPO:
			setTipo(valueString);
			break;
		case INDEX_MODO:
			setModo(valueString);
			break;
		case INDEX_CAUSA:
			setCausa(valueString);
			break;
		case INDEX_SINTOMA:
			setSintoma(valueString);
			break;
		case INDEX_ENVIAR_AVISO:
			setEnviarAviso(Boolean.parseBoolean(valueString));
			break;
		case INDEX_AVISO:
			setAviso(valueString);
			break;
		case INDEX_ORDEN:
			setOrden(valueString);
			break;
		case INDEX_COSTO:
			try {
				setCosto(Double.parseDouble(valueString));
			} catch (NumberFormatException e) {
				throw new NumberFormatException(Keys.MSG_ERROR_COSTO);
			}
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
		// Indices 14 to 16 (code, id and activa) and unknown indices are ignored, so those fields
		// cannot be edited through this method.
		default:
			break;
		}
	}

	/**
	 * Convierte la novedad en una tupla puntual (inicio igual a termino). Los campos minimos se
	 * revisan con los mismos indices que las detenciones.
	 */
	@Override
	public Tuple convertToTuple(List<Boolean> minFields) throws RMESMinFieldsException, CustomMinFieldsException {
		// Checks run in a fixed order and the first failure wins. Start date, equipment and type
		// raise RMESMinFieldsException, and only after they pass are the custom fields and the
		// comment checked.
		if (getFechaInicio() == null) {
			throw new RMESMinFieldsException(Keys.MSG_ERROR_FECHA_INICIO);
		}
		if (getCodigoEquipo() == null || getCodigoEquipo().equals("")) {
			throw new RMESMinFieldsException(Keys.MSG_ERROR_CODIGO_EQUIPO);
		}
		// Start and end are the same instant, matching getFechaTermino, and the duration is set to
		// 0 below.
		Tuple tuple = new Tuple(getFechaInicio(), getFechaInicio());
		tuple.setNickTuple(getCodigoEquipo());
		tuple.setCost(getCosto());

		TupleType tt = TupleType.parse(getTipo());
		if (tt == null) {
			throw new RMESMinFieldsException(Keys.MSG_ERROR_TIPO);
		}
		tuple.setTupleType(tt);

		tuple.setSymptomId(checkCustom(getSintoma(), minFields, Keys.Sintoma, Keys.MSG_ERROR_SINTOMA));
		tuple.setFailureModeId(checkCustom(getModo(), minFields, Keys.Modo, Keys.MSG_ERROR_MODO));
		tuple.setCauseId(checkCustom(getCausa(), minFields, Keys.Causa, Keys.MSG_ERROR_CAUSA));
		// An empty order is treated like an unconfigured one, so it becomes "-1" or a custom
		// error. The other custom fields get no such mapping.
		String ordenTrabajo = getOrden().equals("") ? Keys.NO_CONFIGURADO : getOrden();
		tuple.setOrder(checkCustom(ordenTrabajo, minFields, Keys.Orden, Keys.MSG_ERROR_ORDEN));
		tuple.setDuration(0L);

		String comment = getComentario();
		// minFields is indexed by StopModeManager's key positions, not by this class's INDEX_
		// constants, so the list must follow the stop column layout.
		if ((comment.equals(Keys.SIN_COMENTARIO) || comment.equals(""))
				&& minFields.get(StopModeManager.getIndexFromKey(Keys.Comentario))) {
			throw new CustomMinFieldsException(Keys.MSG_ERROR_COMENTARIO);
		}
		tuple.setComment(comment);
		return tuple;
	}

	/**
	 * An unconfigured field is sent as "-1", unless the preferences mark it as a minimum field.
	 */
	private static String checkCustom(String value, List<Boolean> minFields, String key, String message)
			throws CustomMinFieldsException {
		// Example: a sintoma left at NO_CONFIGURADO with its minFields flag false returns "-1",
		// and with the flag true it throws. Any other value, even an empty string, is returned
		// unchanged.
		if (value.equals(Keys.NO_CONFIGURADO)) {
			if (minFields.get(StopModeManager.getIndexFromKey(key))) {
				throw new CustomMinFieldsException(message);
			}
			return "-1";
		}
		return value;
	}

	/**
	 * Campos separados por " - ": inicio, tipo, modo, causa, sintoma, orden, costo, comentario,
	 * enviar aviso y validada (10 campos).
	 */
	@Override
	public String toClipboard() {
		String sep = " - ";
		// The start date comes first and may be empty. The cost uses Double's default text, such
		// as 0.0, which Double.valueOf reads back in the String constructor.
		return (getFechaInicio() != null ? dateFormatter.format(getFechaInicio()) : "") + sep + getTipo() + sep
				+ getModo() + sep + getCausa() + sep + getSintoma() + sep + getOrden() + sep + getCosto() + sep
				+ getComentario() + sep + getEnviarAviso() + sep + isValidada();
	}

	/**
	 * Returns null for an index outside 0..16.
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
		for (int i = 0; i < KEYS.length; i++) {
			// A null key never equals a stored key, so it gives -1. If two keys had equal text,
			// the lower index would be returned.
			if (KEYS[i].equals(key)) {
				return i;
			}
		}
		return -1;
	}
}
