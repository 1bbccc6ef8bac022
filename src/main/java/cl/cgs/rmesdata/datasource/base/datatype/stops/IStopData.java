/*
 * Declares a stop record as paired getters and setters, so a reader can fill it field by field and
 * later code can read it back. The interface holds no state and ties no field to another. Keeping
 * duration consistent with the start and end dates is left to each implementation.
 */
package cl.cgs.rmesdata.datasource.base.datatype.stops;

import java.util.Date;

/**
 * Registro de una detencion tal como se lee desde una fuente de datos, antes de ser convertido en
 * una detencion de RMESdata (IRMDStop).
 */
public interface IStopData {

    public Date getFechaInicio();
    public void setFechaInicio(Date fechaInicio);

    public Date getFechaTermino();
    public void setFechaTermino(Date fechaTermino);

    //milliseconds
    public Long getDuracion();
    public void setDuracion(Long duracion);

    public String getCodigoEquipo();
    public void setCodigoEquipo(String codigoEquipo);

    public String getOrden();
    public void setOrden(String orden);

    public String getDestinoFinal();
    public void setDestinoFinal(String destinoFinal);

    /**
     * Cost, duration, the dates and the text fields are object types and can be null. The two
     * boolean flags are primitives and always hold a value.
     */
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

    public String getComentario();
    public void setComentario(String comentario);

    /**
     * These boolean getters use the "get" prefix rather than "is"; implementations and callers
     * must use these exact names.
     */
    public boolean getDetieneSistema();
    public void setDetieneSistema(boolean detieneSistema);

    public String getAviso();
    public void setAviso(String aviso);

    public boolean getEnviarAviso();
    public void setEnviarAviso(boolean enviarAviso);

    public String getUsuarioUltimaMod();
    public void setUsuarioUltimaMod(String usuarioUltimaMod);

    public Date getFechaUltimaMod();
    public void setFechaUltimaMod(Date fechaUltimaMod);
}
