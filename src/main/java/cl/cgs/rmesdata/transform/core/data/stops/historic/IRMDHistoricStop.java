package cl.cgs.rmesdata.transform.core.data.stops.historic;

import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Una version guardada (historica) de una detencion del almacen de RMESdata. Las versiones se
 * ordenan por su fecha de ultima modificacion.
 */
public interface IRMDHistoricStop extends Comparable<IRMDHistoricStop> {

    /**
     * Day first, then month and four-digit year, on a 24-hour clock (HH), so afternoon hours read
     * 13 to 23.
     */
    public static final String OUTPUT_DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
    public static final SimpleDateFormat dateFormatter = new SimpleDateFormat(OUTPUT_DATE_FORMAT);

    /** Id de la detencion (del almacen) a la que pertenece esta version. */
    public int getId();

    public boolean isValidada();
    public Date getFechaInicio();
    public Date getFechaTermino();
    public Long getDuracion();
    public String getCodigoEquipo();
    public String getDestinoFinal();
    public Double getCosto();
    public String getTipo();
    public String getSintoma();
    public String getModo();
    public String getCausa();
    public String getOrden();
    public String getAviso();
    public boolean getEnviarAviso();
    public String getUsuarioUltimaMod();
    /**
     * This is the value the Comparable ordering uses. RMDHistoricStop accepts null here and sorts
     * such versions first.
     */
    public Date getFechaUltimaMod();
    public boolean getDetieneSistema();
    public String getComentario();
    public boolean isActiva();

    /**
     * Copia esta version sobre la detencion: fechas, valores y clasificacion; se conservan el id,
     * el codigo de detencion y el estado de registro de la detencion.
     */
    public void mergeIntoStop(IRMDStop stop);
}
