/*
 * Holds the shared state and behaviour of a stop record for one piece of equipment: start, end and
 * duration in milliseconds, the failure classification, workflow flags and a status code. The
 * constructors chain so that the equipment code and the three maintenance times are set before the
 * dates and the duration. The stop type always goes through setTipoDetencion, which reads the
 * enabled tuple types from the preferences held by RMDDataManager, so setAsDDL, inheritStop and
 * setTupleType all depend on that configuration. The equals overloads, isContained and isOnRange
 * match stops by time windows, and setStatus derives the status code from the subclass's
 * convertToTuple.
 */
package cl.cgs.rmesdata.transform.core.data.stops;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class ARMDStop implements IRMDStop{
    /** Id de una detencion que aun no esta en el almacen de RMESdata. */
    public static final int NEW_STOP_NOT_INCLUDED_CODE = -1;

    /**
     * Starts at the not-yet-stored code, -1, until a stored id is assigned.
     */
    protected int id		= NEW_STOP_NOT_INCLUDED_CODE;
    protected Date fechaInicioDetencion		= null;
    protected Date fechaTerminoDetencion	= null;
    /**
     * Double.doubleToLongBits(0) is 0L, so the duration starts at zero milliseconds.
     */
    protected Long duracionDetencion		= Double.doubleToLongBits(0);//milliseconds
    protected String codigoEquipo			= null;

    protected Double costoDetencion			= 0.0;
    protected String tipoDetencion			= Keys.NO_CONFIGURADO;
    protected String sintomaFalla			= Keys.NO_CONFIGURADO;
    protected String modoFalla				= Keys.NO_CONFIGURADO;
    protected String causaFalla				= Keys.NO_CONFIGURADO;
    protected String orden					= Keys.NO_CONFIGURADO;
    protected String aviso					= Keys.NO_CONFIGURADO;
    protected boolean enviarAviso         	= false;
    protected String usuarioUltimaMod		= null;
    protected Date fechaUltimaMod			= null;

    protected boolean detieneSistema		= true;
    protected String comentario				= Keys.SIN_COMENTARIO;
    
    /**
     * Three slots. The no-arg constructor leaves them null; only the constructors taking an
     * equipment code fill them with 0.
     */
    protected Long[] tiemposMantenimiento;
    
    protected int status;

    protected boolean validada			= false;
    protected boolean activa			= true;
    protected boolean abierta			= false;
    protected boolean registrada		= false;
    protected boolean overlap			= false;
    protected String codigoDetencion	= null;
    protected IRMDNotice notice			= null;

    public ARMDStop() {
    	tiemposMantenimiento = new Long[3];
    	// Starts with the same code setStatus assigns when RMES minimum fields are missing.
    	status = 6;
    }
    
    public ARMDStop(String codigoEquipo){
    	// this() must run first so the array exists before the slots are written below.
    	this();
        setCodigoEquipo(codigoEquipo);
        tiemposMantenimiento[0] = Double.doubleToLongBits(0);
        tiemposMantenimiento[1] = Double.doubleToLongBits(0);
        tiemposMantenimiento[2] = Double.doubleToLongBits(0);
    }
    
    /**
     * The duration is stored as given and is not checked against the two dates.
     */
    public ARMDStop(Date fechaInicioParada, Date fechaTerminoParada, Long duracion, String codigoEquipo) {
    	this(codigoEquipo);
        setFechaInicioDetencion(fechaInicioParada);
        setFechaTerminoDetencion(fechaTerminoParada);
        setDuracionDetencion(duracion);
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
    public boolean getDetieneSistema() {
        return detieneSistema;
    }
    @Override
    public void setDetieneSistema(boolean detieneSistema) {
        this.detieneSistema = detieneSistema;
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
    public Date getFechaInicioDetencion() {
        return fechaInicioDetencion;
    }
    @Override
    public final void setFechaInicioDetencion(Date fechaInicioDetencion) {
        this.fechaInicioDetencion = fechaInicioDetencion;
    }
    @Override
    public Date getFechaTerminoDetencion() {
        return fechaTerminoDetencion;
    }
    @Override
    public final void setFechaTerminoDetencion(Date fechaTerminoDetencion) {
        this.fechaTerminoDetencion = fechaTerminoDetencion;
    }
    @Override
    public Long getDuracionDetencion() {
        return duracionDetencion;
    }

    @Override
    public final void setDuracionDetencion(Long duracionDetencion) {
        this.duracionDetencion = duracionDetencion;
    }

    @Override
    public String getCodigoEquipo() {
        return codigoEquipo;
    }
    @Override
    public final void setCodigoEquipo(String codigoEquipo) {
        this.codigoEquipo = codigoEquipo;
    }
    @Override
    public Double getCostoDetencion() {
        return costoDetencion;
    }
    @Override
    public void setCostoDetencion(Double costoDetencion) {
        this.costoDetencion = costoDetencion;
    }
    @Override
    public String getTipoDetencion() {
        return tipoDetencion;
    }
    @Override
    public void setTipoDetencion(String tipoDetencion) {
    	// NO_CONFIGURADO is always accepted. A null argument throws NullPointerException here,
    	// outside the try.
    	if(tipoDetencion.equals(Keys.NO_CONFIGURADO)){
    		this.tipoDetencion = tipoDetencion;
    	}else{
    		RMDDataManager rmdDataManager = RMDDataManager.getInstance();
    		RMDPersistent preferences = rmdDataManager.getData();
    		
    		Map<String, Boolean> mapTupleType = preferences.getMapTupleType(); 

    		// Any other value must be the name of a tuple type enabled in the preferences; an
    		// unknown name, a disabled type or a missing entry leave the current value unchanged.
    		try{
    			// Stores tt.getName() rather than the argument, so the stored text is the parsed
    			// type's canonical name.
    			TupleType tt = TupleType.parse(tipoDetencion);
    			if(tt != null && mapTupleType.get(tt.getName()) == true){
    				this.tipoDetencion = tt.getName();
    			}
        	}catch(Exception e ){
        		//no se cambia el valor del tipo de detención.
        	}
    	}
    }
    @Override
    public String getSintomaFalla() {
        return sintomaFalla;
    }
    @Override
    public void setSintomaFalla(String sintomaFalla) {
        this.sintomaFalla = sintomaFalla;
    }
    @Override
    public String getModoFalla() {
        return modoFalla;
    }
    @Override
    public void setModoFalla(String modoFalla) {
        this.modoFalla = modoFalla;
    }
    @Override
    public String getCausaFalla() {
        return causaFalla;
    }
    @Override
    public void setCausaFalla(String causaFalla) {
        this.causaFalla = causaFalla;
    }
    @Override
    public String getAviso() {
        return this.aviso;
    }
    @Override
    public void setAviso(String aviso) {
        this.aviso = aviso;
    }
    @Override
    public boolean getEnviarAviso() {
        return this.enviarAviso;
    }
    @Override
    public void setEnviarAviso(boolean enviarAviso) {
        this.enviarAviso = enviarAviso;
    }
    @Override
    public String getUsuarioUltimaMod() {
        return this.usuarioUltimaMod;
    }
    @Override
    public void setUsuarioUltimaMod(String usuarioUltimaMod) {
        this.usuarioUltimaMod = usuarioUltimaMod;
    }
    @Override
    public Date getFechaUltimaMod() {
        return this.fechaUltimaMod;
    }
    @Override
    public void setFechaUltimaMod(Date fechaUltimaMod) {
        this.fechaUltimaMod = fechaUltimaMod;
    }
    @Override
	public boolean equals(IRMDStop anotherRData, Long tolerance){
		// Positive only when the other stop starts after this one. For example, with this stop at
		// 10:00:00, the other at 10:00:30 and a tolerance of 60000, diff is 30000 and the result
		// is true; with the two swapped, diff is -30000 and it is false. A null start date throws
		// NullPointerException.
		Long diff = anotherRData.getFechaInicioDetencion().getTime() - this.fechaInicioDetencion.getTime();
		return (0 <= diff) && (diff <= tolerance);
	}
    
    @Override
	public void setAsDDL(IRMDStop selectedRData) {
        // Tries the type DDL; this only takes effect if DDL is enabled in the tuple types.
        setTipoDetencion(TupleType.DDL.getName());

        // The end is assigned before the check, so if the exception below is thrown the new end
        // stays set while the duration keeps its old value.
        setFechaTerminoDetencion(selectedRData.getFechaTerminoDetencion());
        // For example, a start of 08:00 and a selected end of 09:30 give 5400000 ms. An end before
        // the start raises IndexOutOfBoundsException.
        Long duracion = this.fechaTerminoDetencion.getTime() - this.fechaInicioDetencion.getTime();
        if(duracion < 0){
            throw new IndexOutOfBoundsException();
        }

        setDuracionDetencion(duracion);
	}

	@Override
	public Long[] getTiemposMantenimiento() {
		return tiemposMantenimiento;
	}

	@Override
	public void setTiemposMantenimiento(Long[] tiemposMantenimiento) {
		this.tiemposMantenimiento = tiemposMantenimiento;
	}

	@Override
	public int getStatus() {
		return status;
	}
	
	@Override
	public void setStatus(List<Boolean> minFields){
		// Status is 4 when the tuple converts, 6 when fields RMES requires are missing and 5 when
		// a field marked as minimum in the preferences is missing; other exceptions propagate and
		// keep the old status.
		try {
			// convertToTuple is implemented by the subclass; only its two min-field exceptions are
			// mapped to a status here.
			convertToTuple(minFields);
			status = 4;
		}catch(RMESMinFieldsException rmesminExp) {
			status = 6;
		}catch(CustomMinFieldsException e) {
			status = 5;
		}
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
	public String getCodigoDetencion() {
		return codigoDetencion;
	}

	@Override
	public void setCodigoDetencion(String codigoDetencion) {
		this.codigoDetencion = codigoDetencion;
	}

	/**
	 * El codigo se forma con el codigo del equipo y la fecha de inicio, por ejemplo
	 * "CH01-20140301083000"; sin fecha de inicio no se genera.
	 */
	@Override
	public void generarCodigoDetencion() {
		if (fechaInicioDetencion != null) {
			// Uses a new SimpleDateFormat on each call, in the default time zone. A null
			// codigoEquipo gives a code beginning with "null-".
			this.codigoDetencion = codigoEquipo + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(fechaInicioDetencion);
		}
	}

	@Override
	public void setNotice(IRMDNotice notice) {
		this.notice = notice;
	}

	@Override
	public boolean equals(IRMDStop anotherRData, Long toleranceStart, Long toleranceEnd) {
		// Any missing date makes the stops unequal instead of throwing.
		if (fechaInicioDetencion == null || anotherRData.getFechaInicioDetencion() == null
				|| fechaTerminoDetencion == null || anotherRData.getFechaTerminoDetencion() == null) {
			return false;
		}
		// The absolute value makes the check symmetric. For example, starts 2000 ms apart and ends
		// 7000 ms apart pass with tolerances of 5000 and 10000, but fail if toleranceStart is
		// 1000.
		long diffStart = Math.abs(anotherRData.getFechaInicioDetencion().getTime() - fechaInicioDetencion.getTime());
		long diffEnd = Math.abs(anotherRData.getFechaTerminoDetencion().getTime() - fechaTerminoDetencion.getTime());
		return diffStart <= toleranceStart && diffEnd <= toleranceEnd;
	}

	@Override
	public boolean equals(IRMDStop anotherRData, Long tolerance, boolean byStart, boolean before, boolean after) {
		Date mine = byStart ? fechaInicioDetencion : fechaTerminoDetencion;
		Date other = byStart ? anotherRData.getFechaInicioDetencion() : anotherRData.getFechaTerminoDetencion();
		if (mine == null || other == null) {
			return false;
		}
		long diff = other.getTime() - mine.getTime();
		// diff is the other date minus this one. With a tolerance of 5000 and diff -3000, the
		// result is true only when before is set; with diff 3000, only when after is set. diff 0
		// passes if either flag is set, and with both flags false the result is always false.
		return (after && 0 <= diff && diff <= tolerance) || (before && -tolerance <= diff && diff <= 0);
	}

	@Override
	public boolean isContained(List<IRMDStop> stops) {
		// An empty list gives false. Each element is checked first by stop code, then by equipment
		// plus exact start time.
		for (IRMDStop stop : stops) {
			if (codigoDetencion != null && codigoDetencion.equals(stop.getCodigoDetencion())) {
				return true;
			}
			if (codigoEquipo != null && codigoEquipo.equals(stop.getCodigoEquipo())
					&& fechaInicioDetencion != null && fechaInicioDetencion.equals(stop.getFechaInicioDetencion())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isOnRange(Date start, Date end) {
		if (fechaInicioDetencion == null) {
			return false;
		}
		// An open stop (no end yet) lasts up to now.
		Date termino = fechaTerminoDetencion != null ? fechaTerminoDetencion : new Date();
		// The comparisons are strict. A stop ending exactly at start, or starting exactly at end,
		// is not in range: for example, 08:00 to 09:00 does not match the range 09:00 to 10:00.
		return fechaInicioDetencion.before(end) && termino.after(start);
	}

	@Override
	public boolean isExportableToRepo() {
		return activa && fechaInicioDetencion != null && fechaTerminoDetencion != null;
	}

	@Override
	public void inheritStop(IRMDStop selectedRData) {
		// The type goes through setTipoDetencion, so it is copied only if it is NO_CONFIGURADO or
		// an enabled tuple type.
		setTipoDetencion(selectedRData.getTipoDetencion());
		setSintomaFalla(selectedRData.getSintomaFalla());
		setModoFalla(selectedRData.getModoFalla());
		setCausaFalla(selectedRData.getCausaFalla());
		setOrden(selectedRData.getOrden());
		setComentario(selectedRData.getComentario());
		setDetieneSistema(selectedRData.getDetieneSistema());
	}

	@Override
	public boolean setTupleType(IRMDStop selectedRData, TupleType type, Subsystem selectedSS,
			String modoFalla, String causa, String sintoma) {
		String tipo = type.getName();
		// A null mode, cause or symptom means "keep the current value" and never counts as a
		// change by itself. The type is always compared.
		boolean changed = !tipo.equals(tipoDetencion)
				|| (modoFalla != null && !modoFalla.equals(this.modoFalla))
				|| (causa != null && !causa.equals(this.causaFalla))
				|| (sintoma != null && !sintoma.equals(this.sintomaFalla));
		// The return value reflects the requested values, not whether setTipoDetencion accepted
		// the type.
		if (changed) {
			setTipoDetencion(tipo);
			if (modoFalla != null) {
				setModoFalla(modoFalla);
			}
			if (causa != null) {
				setCausaFalla(causa);
			}
			if (sintoma != null) {
				setSintomaFalla(sintoma);
			}
		}
		return changed;
	}

	@Override
	public void updateUltimaModificacion(boolean update) {
		// With false nothing is touched. With true, the user comes from the static
		// RMDCredentialManager.USERNAME and the date is the current time.
		if (update) {
			this.usuarioUltimaMod = RMDCredentialManager.USERNAME;
			this.fechaUltimaMod = new Date();
		}
	}

	/**
	 * Duracion en milisegundos entre dos fechas.
	 */
	public static Long getRealDuration(Date start, Date end) {
		// For example, 08:00:00 to 08:01:30 gives 90000. The result is negative if end precedes
		// start, and a null date throws NullPointerException.
		return end.getTime() - start.getTime();
	}

	/**
	 * Fecha de termino que resulta de sumar la duracion (ms) al inicio.
	 */
	public static Date getRealEndDate(Date start, Long duration) {
		// Inverse of getRealDuration. For example, 08:00:00 plus 90000 gives 08:01:30.
		return new Date(start.getTime() + duration);
	}

	/**
	 * Fecha de inicio que resulta de restar la duracion (ms) al termino.
	 */
	public static Date getRealStartDate(Long duration, Date end) {
		// For example, an end of 08:01:30 minus 90000 gives 08:00:00.
		return new Date(end.getTime() - duration);
	}
	
	/**
	 * Natural order: by start date, stops without one first.
	 */
	public int compareTo(IRMDStop other) {
		Date d1 = getFechaInicioDetencion();
		Date d2 = other.getFechaInicioDetencion();
		// Two stops with no start compare as equal (0). A stop with no start sorts before any stop
		// that has one (-1, or 1 in the other direction).
		if (d1 == null) {
			return d2 == null ? 0 : -1;
		}
		return d2 == null ? 1 : d1.compareTo(d2);
	}
	
}
