package cl.cgs.rmesdata.transform.core.data.stops;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmesdata.transform.exception.EndDateException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public interface IRMDStop {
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
	 * Fails with RMESMinFieldsException when required fields are missing and EndDateException for
	 * an end-date problem; setStatus maps these to 2 and 1.
	 */
	public Tuple convertToTuple(List<Boolean> minFields) throws RMESMinFieldsException, EndDateException;
	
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
	
}
