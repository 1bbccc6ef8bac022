/*
 * Base record for an equipment stop. It holds start and end dates, a duration, the equipment code,
 * the descriptive fields tipo, sintoma, modo, causa, orden, aviso, destinoFinal and comentario,
 * two boolean flags, and last-modification user and date. Every accessor reads or writes its field
 * directly, with no validation. In particular, duracion is stored as given and is never computed
 * from, or checked against, fechaInicio and fechaTermino. Date references are kept and returned
 * as-is, not copied.
 */
package cl.cgs.rmesdata.datasource.base.datatype.stops;

import java.util.Date;

/**
 * Abstract although it declares no abstract methods, so only subclasses can be instantiated.
 */
public abstract class AStopData implements IStopData {

    protected Date fechaInicio;
    protected Date fechaTermino;
    /**
     * A boxed Long, so it may be null. This class fixes no unit for it.
     */
    protected Long duracion;
    protected String codigoEquipo;
    protected String destinoFinal;
    /**
     * A boxed Double, so null is possible when no cost is known.
     */
    protected Double costo;
    protected String tipo;
    protected String sintoma;
    protected String modo;
    protected String causa;
    protected String orden;
    protected String aviso;
    /**
     * The field name starts with an upper-case letter, unlike its neighbours. It is reached
     * through getEnviarAviso and setEnviarAviso.
     */
    protected boolean EnviarAviso;
    protected String usuarioUltimaMod;
    protected Date FechaUltimaMod;
    protected String comentario;
    /**
     * A primitive boolean, so it is false on every newly built record until setDetieneSistema
     * changes it; the same holds for EnviarAviso.
     */
    protected boolean detieneSistema;

    /**
     * Leaves every object field null and both booleans false.
     */
    public AStopData() {
    }

    /**
     * Sets only the timing fields and the equipment code. The descriptive fields, cost, flags and
     * modification data keep their defaults (null or false).
     */
    public AStopData(Date fechaInicio, Date fechaTermino, Long duracion, String codigoEquipo) {
        this.fechaInicio = fechaInicio;
        this.fechaTermino = fechaTermino;
        this.duracion = duracion;
        this.codigoEquipo = codigoEquipo;
    }

    @Override
    public Date getFechaInicio() {
        return fechaInicio;
    }

    @Override
    public void setFechaInicio(Date fechaInicio) {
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
    public String getOrden() {
        return orden;
    }

    @Override
    public void setOrden(String orden) {
        this.orden = orden;
    }

    @Override
    public String getDestinoFinal() {
        return destinoFinal;
    }

    @Override
    public void setDestinoFinal(String destinoFinal) {
        this.destinoFinal = destinoFinal;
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
    public String getComentario() {
        return comentario;
    }

    @Override
    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    /**
     * Named get rather than is because the interface declares it that way; it returns the
     * primitive value.
     */
    @Override
    public boolean getDetieneSistema() {
        return detieneSistema;
    }

    @Override
    public void setDetieneSistema(boolean detieneSistema) {
        this.detieneSistema = detieneSistema;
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
        return EnviarAviso;
    }

    @Override
    public void setEnviarAviso(boolean EnviarAviso) {
        this.EnviarAviso = EnviarAviso;
    }

    @Override
    public String getUsuarioUltimaMod() {
        return usuarioUltimaMod;
    }

    @Override
    public void setUsuarioUltimaMod(String usuarioUltimaMod) {
        this.usuarioUltimaMod = usuarioUltimaMod;
    }

    /**
     * Returns the stored Date reference itself, so changing it alters this record.
     */
    @Override
    public Date getFechaUltimaMod() {
        return FechaUltimaMod;
    }

    @Override
    public void setFechaUltimaMod(Date FechaUltimaMod) {
        this.FechaUltimaMod = FechaUltimaMod;
    }

}
