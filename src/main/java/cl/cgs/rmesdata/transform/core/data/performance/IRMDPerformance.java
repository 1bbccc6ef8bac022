/*
 * Defines the contract for a performance loss record: an interval on one equipment with its loss
 * and impact, its mode, cause and reason classification, last-modification audit data and several
 * state flags. Beyond plain accessors, the record is exposed as indexed table columns through
 * getColumnValueAt and setColumnValueAt. It is turned into an export Tuple by convertToTuple,
 * which checks minimum fields first. Records are Comparable, so lists of them can be sorted
 * directly.
 */
package cl.cgs.rmesdata.transform.core.data.performance;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Perdida por rendimiento de un equipo: un intervalo en que el equipo produjo bajo su tasa
 * nominal, con la perdida (rendimiento) y su impacto.
 */
public interface IRMDPerformance extends Comparable<IRMDPerformance> {

	public static final String OUTPUT_DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
	/**
	 * One formatter instance is shared by every implementation. RMDPerformance uses it both to
	 * render date columns and to parse edited text back, so display and parsing agree on this
	 * pattern.
	 */
	public static final SimpleDateFormat dateFormatter = new SimpleDateFormat(OUTPUT_DATE_FORMAT);

	public int getId();
	public void setId(int id);

	public String getCodigoRendimiento();
	public void setCodigoRendimiento(String codigoRendimiento);
	public void generarCodigoRendimiento();

	public Date getFechaInicio();
	public void setFechaInicio(Date fechaInicio);

	public Date getFechaTermino();
	public void setFechaTermino(Date fechaTermino);

	//milliseconds
	public Long getDuracion();
	public void setDuracion(Long duracion);

	public String getCodigoEquipo();
	public void setCodigoEquipo(String codigoEquipo);

	public double getRendimiento();
	public void setRendimiento(double rendimiento);

	public double getImpacto();
	public void setImpacto(double impacto);

	public String getModo();
	public void setModo(String modo);

	public String getCausa();
	public void setCausa(String causa);

	public String getMotivo();
	public void setMotivo(String motivo);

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

	public boolean isAbierta();
	public void setAbierta(boolean abierta);

	public boolean isRegistrada();
	public void setRegistrada(boolean registrada);

	public boolean isOverlap();
	public void setOverlap(boolean overlap);

	public Object getColumnValueAt(int columnIndex);
	public void setColumnValueAt(Object value, int columnIndex) throws ParseException, NumberFormatException;

	/**
	 * minFields holds one required-or-not flag per field. RMDPerformance reads it by stop-field
	 * index and throws CustomMinFieldsException when a required mode or cause is left
	 * unconfigured.
	 */
	public Tuple convertToTuple(List<Boolean> minFields) throws RMESMinFieldsException, CustomMinFieldsException;

	public int getStatus();
	public void setStatus(List<Boolean> minFields);

	public boolean isContained(List<IRMDPerformance> performances);

	public boolean isOnRange(Date start, Date end);

	public void updateUltimaModificacion(boolean update);

	public String toClipboard();
}
