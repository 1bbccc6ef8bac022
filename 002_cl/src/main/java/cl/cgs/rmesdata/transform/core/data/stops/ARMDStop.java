package cl.cgs.rmesdata.transform.core.data.stops;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.exception.EndDateException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;

import java.util.Date;
import java.util.List;

/**
 * Base for stop records; subclasses supply id, destination, column access and convertToTuple,
 * which setStatus relies on.
 */
public abstract class ARMDStop implements IRMDStop{
    protected int id		= -1;
    protected Date fechaInicioDetencion		= null;
    protected Date fechaTerminoDetencion	= null;
    /**
     * Double.doubleToLongBits(0) is the bit pattern of +0.0, which is 0L, so the default duration
     * is zero milliseconds.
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
    
    protected Long[] tiemposMantenimiento;
    
    protected int status;

    public ARMDStop() {
    	// Only the slots are created here; entries stay null unless the codigoEquipo constructor
    	// fills them.
    	tiemposMantenimiento = new Long[3];
    	// Starts with the same code setStatus assigns when minimum fields are missing.
    	status = 2;
    }
    
    public ARMDStop(String codigoEquipo){
    	this();
        setCodigoEquipo(codigoEquipo);
        // Each slot is set to 0L, the bit pattern of +0.0.
        tiemposMantenimiento[0] = Double.doubleToLongBits(0);
        tiemposMantenimiento[1] = Double.doubleToLongBits(0);
        tiemposMantenimiento[2] = Double.doubleToLongBits(0);
    }
    
    public ARMDStop(Date fechaInicioParada, Date fechaTerminoParada, Long duracion, String codigoEquipo) {
    	// Chained so the maintenance-time slots are zeroed before the dates and duration are set;
    	// duration is stored as given, not derived from the dates.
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
    	// NO_CONFIGURADO is always accepted; a null argument throws NullPointerException here.
    	if(tipoDetencion.equals(Keys.NO_CONFIGURADO)){
    		this.tipoDetencion = tipoDetencion;
    	}else{
    		RMDDataManager rmdDataManager = RMDDataManager.getInstance();
    		RMDPersistent preferences = rmdDataManager.getData();
    		
    		List<Boolean> tupleTyples = preferences.getTupleTypes(); 

    		// Any other value must parse as an index into the configured tuple types and that
    		// entry must be true; a non-number, an out-of-range index, a false entry or a null
    		// list entry leave the current value unchanged.
    		try{
    			int typeIndex = Integer.parseInt(tipoDetencion);
    			if(tupleTyples.get(typeIndex) == true){
    				this.tipoDetencion = tipoDetencion;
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
		// Both start dates must be set. The other stop may start later than this one, by 0 to
		// tolerance ms; a stop starting earlier never matches. Example: starts at 1000 and 1500
		// with tolerance 600 give diff 500, true.
		Long diff = anotherRData.getFechaInicioDetencion().getTime() - this.fechaInicioDetencion.getTime();
		return (0 <= diff) && (diff <= tolerance);
	}
    
    @Override
	public void setAsDDL(IRMDStop selectedRData) {
        // Tries the type "12"; this only takes effect if index 12 is enabled in the tuple types.
        setTipoDetencion(Byte.valueOf((byte)12).toString());

        setFechaTerminoDetencion(selectedRData.getFechaTerminoDetencion());
        // Duration runs from this stop's start to the selected stop's end. Example: start 1000,
        // end 4000 gives 3000 ms.
        Long duracion = this.fechaTerminoDetencion.getTime() - this.fechaInicioDetencion.getTime();
        // The end date has already been replaced when this throws, so an invalid pair leaves the
        // object with the new end and the old duration.
        if(duracion < 0){
            throw new IndexOutOfBoundsException();
        }

        setDuracionDetencion(duracion);
	}

	@Override
	public Long[] getTiemposMantenimiento() {
		// The array itself is returned and stored, so callers share it with this object.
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
		// Status is -1 when the tuple converts, 2 when minimum fields are missing and 1 on an
		// end-date error; other exceptions propagate and keep the old status.
		try {
			convertToTuple(minFields);
			status = -1;
		}catch(RMESMinFieldsException rmesminExp) {
			status = 2;
		}catch(EndDateException e) {
			status = 1;
		}
	}
	
}
