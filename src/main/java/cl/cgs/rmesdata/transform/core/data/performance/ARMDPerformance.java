/*
 * Holds the shared state of a performance-loss record, which, unlike a novelty, spans a start and
 * an end date with a stored duration. It supplies field storage, a code built from equipment and
 * start time, duplicate and overlap checks, ordering by start date and last-modification stamping.
 * Subclasses supply column access and convertToTuple. setStatus maps the outcome of convertToTuple
 * to a code, so it must be repeated after edits, and duracion is computed only by the
 * three-argument constructor.
 */
package cl.cgs.rmesdata.transform.core.data.performance;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Base de las perdidas por rendimiento: guarda los campos y el estado; las subclases entregan el
 * acceso por columna y la conversion a tupla, en la que se apoya setStatus.
 */
public abstract class ARMDPerformance implements IRMDPerformance {

	/** Id de una perdida que aun no esta en el almacen de RMESdata. */
	public static final int NEW_PERFORMANCE_NOT_INCLUDED_CODE = -1;

	protected int id = NEW_PERFORMANCE_NOT_INCLUDED_CODE;
	protected String codigoRendimiento = null;
	protected Date fechaInicio = null;
	protected Date fechaTermino = null;
	/**
	 * Milliseconds, as produced by getRealDuration.
	 */
	protected Long duracion = 0L;
	protected String codigoEquipo = null;
	protected double rendimiento = 0.0;
	protected double impacto = 0.0;
	protected String modo = Keys.NO_CONFIGURADO;
	protected String causa = Keys.NO_CONFIGURADO;
	protected String motivo = Keys.NO_CONFIGURADO;
	protected String usuarioUltimaMod = null;
	protected Date fechaUltimaMod = null;
	protected String comentario = Keys.SIN_COMENTARIO;
	protected boolean validada = false;
	protected boolean activa = true;
	protected boolean abierta = false;
	protected boolean registrada = false;
	protected boolean overlap = false;
	/** Same codes as the stops: 4 complete, 5 custom minimum fields missing, 6 RMES fields missing. */
	protected int status = 6;

	public ARMDPerformance() {
	}

	public ARMDPerformance(String codigoEquipo) {
		this.codigoEquipo = codigoEquipo;
	}

	public ARMDPerformance(String codigoEquipo, Date fechaInicio, Date fechaTermino) {
		this.codigoEquipo = codigoEquipo;
		this.fechaInicio = fechaInicio;
		this.fechaTermino = fechaTermino;
		// If either date is missing, the duration keeps its 0 default instead of being computed.
		if (fechaInicio != null && fechaTermino != null) {
			this.duracion = getRealDuration(fechaInicio, fechaTermino);
		}
	}

	/**
	 * Duracion en milisegundos entre dos fechas.
	 */
	public static Long getRealDuration(Date start, Date end) {
		// Both dates must be non-null. Example: 08:00 to 09:30 gives 5,400,000 ms, and an end
		// before the start gives a negative value.
		return end.getTime() - start.getTime();
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getCodigoRendimiento() {
		return codigoRendimiento;
	}

	@Override
	public void setCodigoRendimiento(String codigoRendimiento) {
		this.codigoRendimiento = codigoRendimiento;
	}

	/**
	 * El codigo se forma con el codigo del equipo y la fecha de inicio, por ejemplo
	 * "CH01-20140301083000"; sin fecha de inicio no se genera.
	 */
	@Override
	public void generarCodigoRendimiento() {
		if (fechaInicio != null) {
			// A new formatter is made on each call in the JVM's default time zone. A null
			// equipment code appears as the text null, and any existing code is overwritten.
			this.codigoRendimiento = codigoEquipo + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(fechaInicio);
		}
	}

	@Override
	public Date getFechaInicio() {
		return fechaInicio;
	}

	@Override
	public void setFechaInicio(Date fechaInicio) {
		// Changing either date here does not recompute duracion, so callers must call setDuracion
		// if the span changes.
		this.fechaInicio = fechaInicio;
	}

	@Override
	public Date getFechaTermino() {
		return fechaTermino;
	}

	@Override
	public void setFechaTermino(Date fechaTermino) {
		this.fechaTermino = fechaTermino;
	}

	@Override
	public Long getDuracion() {
		return duracion;
	}

	@Override
	public void setDuracion(Long duracion) {
		this.duracion = duracion;
	}

	@Override
	public String getCodigoEquipo() {
		return codigoEquipo;
	}

	@Override
	public void setCodigoEquipo(String codigoEquipo) {
		this.codigoEquipo = codigoEquipo;
	}

	@Override
	public double getRendimiento() {
		return rendimiento;
	}

	@Override
	public void setRendimiento(double rendimiento) {
		this.rendimiento = rendimiento;
	}

	@Override
	public double getImpacto() {
		return impacto;
	}

	@Override
	public void setImpacto(double impacto) {
		this.impacto = impacto;
	}

	@Override
	public String getModo() {
		return modo;
	}

	@Override
	public void setModo(String modo) {
		this.modo = modo;
	}

	@Override
	public String getCausa() {
		return causa;
	}

	@Override
	public void setCausa(String causa) {
		this.causa = causa;
	}

	@Override
	public String getMotivo() {
		return motivo;
	}

	@Override
	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	@Override
	public String getUsuarioUltimaMod() {
		return usuarioUltimaMod;
	}

	@Override
	public void setUsuarioUltimaMod(String usuarioUltimaMod) {
		this.usuarioUltimaMod = usuarioUltimaMod;
	}

	@Override
	public Date getFechaUltimaMod() {
		return fechaUltimaMod;
	}

	@Override
	public void setFechaUltimaMod(Date fechaUltimaMod) {
		this.fechaUltimaMod = fechaUltimaMod;
	}

	@Override
	public String getComentario() {
		return comentario;
	}

	@Override
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}

	@Override
	public boolean isValidada() {
		return validada;
	}

	@Override
	public void setValidada(boolean validada) {
		this.validada = validada;
	}

	@Override
	public boolean isActiva() {
		return activa;
	}

	@Override
	public void setActiva(boolean activa) {
		this.activa = activa;
	}

	@Override
	public boolean isAbierta() {
		return abierta;
	}

	@Override
	public void setAbierta(boolean abierta) {
		this.abierta = abierta;
	}

	@Override
	public boolean isRegistrada() {
		return registrada;
	}

	@Override
	public void setRegistrada(boolean registrada) {
		this.registrada = registrada;
	}

	@Override
	public boolean isOverlap() {
		return overlap;
	}

	@Override
	public void setOverlap(boolean overlap) {
		this.overlap = overlap;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public void setStatus(List<Boolean> minFields) {
		try {
			// Only the exception type matters. The code is 4 when the conversion succeeds, 6 when
			// a core field is missing and 5 when a field required by minFields is missing.
			convertToTuple(minFields);
			status = 4;
		} catch (RMESMinFieldsException e) {
			status = 6;
		} catch (CustomMinFieldsException e) {
			status = 5;
		}
	}

	/**
	 * Contenida si la lista tiene una perdida con el mismo codigo, o del mismo equipo y con el
	 * mismo inicio.
	 */
	@Override
	public boolean isContained(List<IRMDPerformance> performances) {
		// Stops at the first match. The code rule is skipped when this record has no code, and an
		// empty list gives false.
		for (IRMDPerformance perf : performances) {
			if (codigoRendimiento != null && codigoRendimiento.equals(perf.getCodigoRendimiento())) {
				return true;
			}
			if (codigoEquipo != null && codigoEquipo.equals(perf.getCodigoEquipo())
					&& fechaInicio != null && fechaInicio.equals(perf.getFechaInicio())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * La perdida se cruza con el intervalo [start, end]; una perdida abierta dura hasta ahora.
	 */
	@Override
	public boolean isOnRange(Date start, Date end) {
		if (fechaInicio == null) {
			return false;
		}
		// An open loss with no end date is measured up to the current time, so the result can
		// change between calls.
		Date termino = fechaTermino != null ? fechaTermino : new Date();
		// Both comparisons are strict. For the range 08:00 to 09:00, a loss from 07:00 to 08:00 or
		// one starting at 09:00 is out, while one from 07:30 to 08:01 is in. start and end must be
		// non-null.
		return fechaInicio.before(end) && termino.after(start);
	}

	@Override
	public void updateUltimaModificacion(boolean update) {
		// With false nothing changes. With true, the static login username and the current time
		// are stored.
		if (update) {
			this.usuarioUltimaMod = RMDCredentialManager.USERNAME;
			this.fechaUltimaMod = new Date();
		}
	}
	/**
	 * Natural order: by start date, records without one first.
	 */
	public int compareTo(IRMDPerformance other) {
		// Records without a start date sort first, and two of them compare equal. Otherwise
		// Date.compareTo decides, so equal starts give 0.
		Date d1 = getFechaInicio();
		Date d2 = other.getFechaInicio();
		if (d1 == null) {
			return d2 == null ? 0 : -1;
		}
		return d2 == null ? 1 : d1.compareTo(d2);
	}
}
