/*
 * Holds the state shared by novelty records and the behaviour that needs no column layout: field
 * storage with defaults, a risk score from the equipment's SIMOCA entry for the failure mode,
 * duplicate and range checks, and last-modification stamping. Status is not tracked as fields
 * change. setStatus runs the subclass's convertToTuple and maps the exception it throws, if any,
 * to a code, so it must be called again after edits. getRisk reads the chain from the
 * RMDDataManager singleton on every call.
 */
package cl.cgs.rmesdata.transform.core.data.novelty;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRiskEnum;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.util.Date;
import java.util.List;

/**
 * Base de las novedades: guarda los campos y el estado; las subclases entregan el acceso por
 * columna y la conversion a tupla, en la que se apoya setStatus.
 */
public abstract class ARMDNovelty implements IRMDNovelty {

	/** Id de una novedad que aun no esta en el almacen de RMESdata. */
	public static final int NEW_NOVELTY_NOT_INCLUDED_CODE = -1;

	/**
	 * Starts at -1, the code for a novelty not yet in the store, until setId replaces it.
	 */
	protected int id = NEW_NOVELTY_NOT_INCLUDED_CODE;
	protected String codigoNovedad = null;
	protected Date fechaInicio = null;
	protected String codigoEquipo = null;
	protected Double costo = 0.0;
	protected String tipo = Keys.NO_CONFIGURADO;
	/**
	 * sintoma, modo, causa and orden start as NO_CONFIGURADO, which RMDNovelty's conversion sends
	 * as "-1" unless the minFields flags require the field.
	 */
	protected String sintoma = Keys.NO_CONFIGURADO;
	protected String modo = Keys.NO_CONFIGURADO;
	protected String causa = Keys.NO_CONFIGURADO;
	protected String orden = Keys.NO_CONFIGURADO;
	protected String aviso = Keys.NO_CONFIGURADO;
	protected boolean enviarAviso = false;
	protected String usuarioUltimaMod = null;
	protected Date fechaUltimaMod = null;
	/**
	 * This default counts as no comment in RMDNovelty's conversion, the same as an empty string.
	 */
	protected String comentario = Keys.SIN_COMENTARIO;
	protected boolean validada = false;
	protected boolean activa = true;
	protected boolean registrada = false;
	protected IRMDNotice notice = null;
	/** Same codes as the stops: 4 complete, 5 custom minimum fields missing, 6 RMES fields missing. */
	protected int status = 6;

	public ARMDNovelty() {
	}

	public ARMDNovelty(Date fechaInicio, String codigoEquipo) {
		this.fechaInicio = fechaInicio;
		this.codigoEquipo = codigoEquipo;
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
	public String getCodigoNovedad() {
		return codigoNovedad;
	}

	@Override
	public void setCodigoNovedad(String codigoNovedad) {
		this.codigoNovedad = codigoNovedad;
	}

	@Override
	public Date getFechaInicio() {
		return fechaInicio;
	}

	@Override
	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	/**
	 * Returns the start date object itself, which gives a zero-length span.
	 */
	@Override
	public Date getFechaTermino() {
		return fechaInicio;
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
	public Double getCosto() {
		return costo;
	}

	@Override
	public void setCosto(Double costo) {
		this.costo = costo;
	}

	@Override
	public String getTipo() {
		return tipo;
	}

	@Override
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	@Override
	public String getSintoma() {
		return sintoma;
	}

	@Override
	public void setSintoma(String sintoma) {
		this.sintoma = sintoma;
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
	public String getOrden() {
		return orden;
	}

	@Override
	public void setOrden(String orden) {
		this.orden = orden;
	}

	@Override
	public String getAviso() {
		return aviso;
	}

	@Override
	public void setAviso(String aviso) {
		this.aviso = aviso;
	}

	@Override
	public boolean getEnviarAviso() {
		return enviarAviso;
	}

	@Override
	public void setEnviarAviso(boolean enviarAviso) {
		this.enviarAviso = enviarAviso;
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
	public boolean isRegistrada() {
		return registrada;
	}

	@Override
	public void setRegistrada(boolean registrada) {
		this.registrada = registrada;
	}

	/**
	 * Riesgo del modo de falla de la novedad segun el SIMOCA del equipo: 25 para A5 (el mayor)
	 * hasta 1 para E1; 0 cuando el modo no tiene riesgo asignado.
	 */
	@Override
	public double getRisk() {
		// While no chain or SIMOCA manager is loaded, the score is 0 rather than an error.
		Chain chain = RMDDataManager.getInstance().getChain();
		if (chain == null || chain.getSimocaManager() == null) {
			return 0;
		}
		SimocaRisk risk = chain.getSimocaManager().getRisk(codigoEquipo, modo);
		// An entry that lacks either consequence or occurrence counts as unassigned and scores 0.
		if (risk == null || risk.getConsec() == null || risk.getOcurr() == null) {
			return 0;
		}
		try {
			// Inverts the enum order: with 25 constants and a letter whose getOrder is 3, the
			// score is 25 + 1 - 3 = 23.
			return SimocaRiskEnum.values().length + 1 - SimocaRiskEnum.valueOf(risk.getLetter()).getOrder();
		} catch (IllegalArgumentException e) {
			// A letter that names no SimocaRiskEnum constant makes valueOf throw this exception.
			return 0;
		}
	}

	@Override
	public void setNotice(IRMDNotice notice) {
		this.notice = notice;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public void setStatus(List<Boolean> minFields) {
		try {
			// The tuple is discarded, because only the exception matters. convertToTuple stops at
			// its first failing check, and in RMDNovelty the core checks run first, so a record
			// missing both a core and a custom field gets 6.
			convertToTuple(minFields);
			status = 4;
		} catch (RMESMinFieldsException e) {
			status = 6;
		} catch (CustomMinFieldsException e) {
			status = 5;
		}
	}

	/**
	 * Contenida si la lista tiene una novedad con el mismo codigo, o del mismo equipo y con el
	 * mismo inicio.
	 */
	@Override
	public boolean isContained(List<IRMDNovelty> noveltys) {
		// Stops at the first match. The code rule is skipped when this novelty has no code, and an
		// empty list gives false.
		for (IRMDNovelty novelty : noveltys) {
			if (codigoNovedad != null && codigoNovedad.equals(novelty.getCodigoNovedad())) {
				return true;
			}
			if (codigoEquipo != null && codigoEquipo.equals(novelty.getCodigoEquipo())
					&& fechaInicio != null && fechaInicio.equals(novelty.getFechaInicio())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * La novedad ocurre dentro de [start, end).
	 */
	@Override
	public boolean isOnRange(Date start, Date end) {
		// A novelty without a start date is never in range, and start and end must be non-null.
		// Example: for 08:00 to 09:00, a novelty at 08:00 is in and one at 09:00 is out.
		return fechaInicio != null && !fechaInicio.before(start) && fechaInicio.before(end);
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
}
