package cl.cgs.rmesdata.transform.core.data.stops;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public interface IRMDStop extends Comparable<IRMDStop> {
	public static final String OUTPUT_DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
	/**
	 * SimpleDateFormat keeps mutable state, so this shared instance is not safe for concurrent
	 * format or parse calls.
	 */
	public static final SimpleDateFormat dateFormatter = 
			new SimpleDateFormat(OUTPUT_DATE_FORMAT);
	
	public int getId() ;
	public void setId(int id) ;
	
	public String getDestinoFinalStr();
    public void setDestinoFinalStr(String destinoFinalStr );
	public String getDestinoFinal() ;
	public void setDestinoFinal(String destinoFinal) ;
	
    public String getOrden();
	public String getAviso();
	public void setAviso(String aviso);
	public boolean getEnviarAviso();
	public void setEnviarAviso(boolean enviarAviso);
	public String getUsuarioUltimaMod() ;
	public void setUsuarioUltimaMod(String usuarioUltimaMod) ;
	public Date getFechaUltimaMod();
	public void setFechaUltimaMod(Date fechaUltimaMod);
	
    public void setOrden(String orden);

    public boolean getDetieneSistema();
    public void setDetieneSistema(boolean detieneSistema);

    public String getComentario();
    public void setComentario(String comentario);
    
	public Date getFechaInicioDetencion();
	public void setFechaInicioDetencion(Date fechaInicioDetencion);

	public Date getFechaTerminoDetencion();
	public void setFechaTerminoDetencion(Date fechaTerminoDetencion);
	
	//milliseconds
	public Long getDuracionDetencion();
	public void setDuracionDetencion(Long duracionDetencion);

	public String getCodigoEquipo() ;
	public void setCodigoEquipo(String codigoEquipo);


	public Double getCostoDetencion() ;
	public void setCostoDetencion(Double costoDetencion) ;

	public String getTipoDetencion();
	public void setTipoDetencion(String tipoDetencion);

	public String getSintomaFalla() ;
	public void setSintomaFalla(String sintomaFalla);

	public String getModoFalla();
	public void setModoFalla(String modoFalla);

	public String getCausaFalla();
	public void setCausaFalla(String causaFalla);

    /**
     * Column access by index; setColumnValueAt may throw on text that does not parse as a date or
     * number.
     */
    public Object getColumnValueAt(int columnIndex);
    public void setColumnValueAt(Object value, int columnIndex) throws ParseException,
            NumberFormatException;
    
	/**
	 * Compara el @objeto con una variacion mayor en la fecha inicial por sobre la tolerancia
	 * de tiempo idicada
	 *
	 * @param anotherRData RMDTuple que se quiere comparar
	 * @param tolerance en milisegundos
	 * @return true si the 2 RMDatas son iguales
	 */
	public boolean equals(IRMDStop anotherRData, Long tolerance);


	/**
	 * Establece el tipo de tupla y el tiempo de la detención para ser uno sin condiciones.
	 */
	public void setAsDDL(IRMDStop selectedRData);

	/**
	 * Fails with RMESMinFieldsException when fields that RMES requires are missing and
	 * CustomMinFieldsException when a field marked as minimum in the preferences is missing;
	 * setStatus maps these to 6 and 5.
	 */
	public Tuple convertToTuple(List<Boolean> minFields) throws RMESMinFieldsException, CustomMinFieldsException;
	
	/**
	 * Holds three slots; constructors that receive an equipment code initialise each to 0L.
	 */
	public Long[] getTiemposMantenimiento();

	public void setTiemposMantenimiento(Long[] tiemposMantenimiento); 
	
	public int getStatus();
	
	/**
	 * Derives status by attempting convertToTuple with the given minimum-field flags.
	 */
	public void setStatus(List<Boolean> minFields);

	/** Validada por el analista: una detencion validada no se modifica. */
	public boolean isValidada();
	public void setValidada(boolean validada);

	/** Activa (incluida) o excluida del analisis. */
	public boolean isActiva();
	public void setActiva(boolean activa);

	/** Abierta: la detencion aun no termina (su termino es provisorio). */
	public boolean isAbierta();
	public void setAbierta(boolean abierta);

	/** Registrada: la detencion esta guardada en el almacen de RMESdata. */
	public boolean isRegistrada();
	public void setRegistrada(boolean registrada);

	/** Se traslapa con otra detencion del mismo equipo. */
	public boolean isOverlap();
	public void setOverlap(boolean overlap);

	/** Codigo unico de la detencion (equipo y fecha de inicio). */
	public String getCodigoDetencion();
	public void setCodigoDetencion(String codigoDetencion);
	public void generarCodigoDetencion();

	/** Aviso SAP generado a partir de esta detencion. */
	public void setNotice(IRMDNotice notice);

	/**
	 * Compara las fechas de inicio y de termino con sus respectivas tolerancias (en milisegundos,
	 * hacia ambos lados).
	 */
	public boolean equals(IRMDStop anotherRData, Long toleranceStart, Long toleranceEnd);

	/**
	 * Compara la fecha de inicio (byStart) o de termino con la tolerancia indicada, hacia atras
	 * (before) y/o hacia adelante (after).
	 */
	public boolean equals(IRMDStop anotherRData, Long tolerance, boolean byStart, boolean before, boolean after);

	/** La lista ya contiene esta misma detencion (mismo equipo y mismo inicio, o mismo codigo). */
	public boolean isContained(List<IRMDStop> stops);

	/** La detencion se cruza con el intervalo [start, end]. */
	public boolean isOnRange(Date start, Date end);

	/** La detencion tiene inicio y termino y esta activa, por lo que puede ir al repositorio. */
	public boolean isExportableToRepo();

	/** Copia la clasificacion de falla (tipo, sintoma, modo, causa, orden y comentario). */
	public void inheritStop(IRMDStop selectedRData);

	/**
	 * Asigna tipo, modo, causa y sintoma tomados de la detencion seleccionada; retorna true si
	 * algun valor cambio.
	 */
	public boolean setTupleType(IRMDStop selectedRData, TupleType type, Subsystem selectedSS,
			String modoFalla, String causa, String sintoma);

	/** Marca la ultima modificacion con el usuario y la hora actual. */
	public void updateUltimaModificacion(boolean update);

	/** Texto de la detencion para el portapapeles: campos separados por " - ". */
	public String toClipboard();
	
}
