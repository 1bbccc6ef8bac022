/*
 * Defines the contract for every novelty record: typed getters and setters for each stored field,
 * and column-indexed access for table views. It also covers conversion to a Tuple, which doubles
 * as the completeness check behind getStatus, plus duplicate and range tests and a text form for
 * the clipboard. dateFormatter is the single formatter implementations use to show dates and to
 * parse edited or pasted ones, so its pattern defines the accepted date input.
 */
package cl.cgs.rmesdata.transform.core.data.novelty;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Novedad de un equipo: un evento puntual (sin duracion) con su clasificacion de falla, que se
 * registra, valida y exporta igual que una detencion.
 */
public interface IRMDNovelty {

	public static final String OUTPUT_DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
	/**
	 * Interface fields are implicitly static and final, so this single SimpleDateFormat instance
	 * is shared by every implementation and caller.
	 */
	public static final SimpleDateFormat dateFormatter = new SimpleDateFormat(OUTPUT_DATE_FORMAT);

	public int getId();
	public void setId(int id);

	public String getCodigoNovedad();
	public void setCodigoNovedad(String codigoNovedad);

	public Date getFechaInicio();
	public void setFechaInicio(Date fechaInicio);

	/** Una novedad es puntual: su termino es su misma fecha de inicio. */
	public Date getFechaTermino();

	public String getCodigoEquipo();
	public void setCodigoEquipo(String codigoEquipo);

	public Double getCosto();
	public void setCosto(Double costo);

	public String getTipo();
	public void setTipo(String tipo);

	public String getSintoma();
	public void setSintoma(String sintoma);

	public String getModo();
	public void setModo(String modo);

	public String getCausa();
	public void setCausa(String causa);

	public String getOrden();
	public void setOrden(String orden);

	public String getAviso();
	public void setAviso(String aviso);

	public boolean getEnviarAviso();
	public void setEnviarAviso(boolean enviarAviso);

	public String getUsuarioUltimaMod();
	public void setUsuarioUltimaMod(String usuarioUltimaMod);

	public Date getFechaUltimaMod();
	public void setFechaUltimaMod(Date fechaUltimaMod);

	public String getComentario();
	public void setComentario(String comentario);

	public boolean isValidada();
	public void setValidada(boolean validada);

	public boolean isActiva();
	public void setActiva(boolean activa);

	public boolean isRegistrada();
	public void setRegistrada(boolean registrada);

	/** Riesgo de la novedad, con el que se ordenan las novedades mas relevantes. */
	public double getRisk();

	public void setNotice(IRMDNotice notice);

	public Object getColumnValueAt(int columnIndex);
	/**
	 * Text that does not fit the column's type is rejected with these exceptions. RMDNovelty
	 * parses before it calls the setter, so the field keeps its old value.
	 */
	public void setColumnValueAt(Object value, int columnIndex) throws ParseException, NumberFormatException;

	/**
	 * Throws RMESMinFieldsException for a missing core field and CustomMinFieldsException for a
	 * field that the minFields flags require. setStatus relies on this split to choose codes 6 and
	 * 5.
	 */
	public Tuple convertToTuple(List<Boolean> minFields) throws RMESMinFieldsException, CustomMinFieldsException;

	public int getStatus();
	public void setStatus(List<Boolean> minFields);

	public boolean isContained(List<IRMDNovelty> noveltys);

	public boolean isOnRange(Date start, Date end);

	public void updateUltimaModificacion(boolean update);

	public String toClipboard();
}
