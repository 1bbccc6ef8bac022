/*
 * A serializable event row for one subsystem, passed between client and server. It holds the
 * subsystem nickname, the timestamp, a duration and a type, and for failures the cost, the failure
 * mode, the symptom, the cause, the order and the impact, plus a system-detention flag. Getters
 * and setters copy values through unchanged.
 */
package cl.cgs.engine.transportadores;

import java.io.Serializable;
import java.util.Date;

/**
 * Tupla (evento) de un subsistema, tal como viaja entre cliente y servidor.
 */
public class EngineSsTuple implements Serializable {

    private static final long serialVersionUID = 1L;
    private String nickname;
    /**
     * The underscore name stays in the accessors (getFecha_hora), so bean-based mapping sees the
     * property as fecha_hora.
     */
    private Date fecha_hora;
    /**
     * A primitive long, so it is never null and reads as 0 when unset; no unit is fixed by this
     * class.
     */
    private long duracion;
    private String tipo;
    /**
     * Unlike duracion these are boxed Double, so null can mean no value. Unboxing one into a
     * double throws NullPointerException.
     */
    private Double costo;
    private String MFalla;
    /**
     * Both leading letters are upper case, so JavaBeans introspection keeps the property name as
     * MFalla through getMFalla/setMFalla.
     */
    private String sintoma;
    private String causa;
    private String orden;
    private Double impacto;
    /**
     * A boxed Boolean that may be null as well as true or false, so callers should test it for
     * null before using it in a condition.
     */
    private Boolean detSistema;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Date getFecha_hora() {
        return fecha_hora;
    }

    public void setFecha_hora(Date fecha_hora) {
        this.fecha_hora = fecha_hora;
    }

    public long getDuracion() {
        return duracion;
    }

    public void setDuracion(long duracion) {
        this.duracion = duracion;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Double getCosto() {
        return costo;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
    }

    public String getMFalla() {
        return MFalla;
    }

    public void setMFalla(String MFalla) {
        this.MFalla = MFalla;
    }

    public String getSintoma() {
        return sintoma;
    }

    public void setSintoma(String sintoma) {
        this.sintoma = sintoma;
    }

    public String getCausa() {
        return causa;
    }

    public void setCausa(String causa) {
        this.causa = causa;
    }

    public String getOrden() {
        return orden;
    }

    public void setOrden(String orden) {
        this.orden = orden;
    }

    public Double getImpacto() {
        return impacto;
    }

    public void setImpacto(Double impacto) {
        this.impacto = impacto;
    }

    public Boolean getDetSistema() {
        return detSistema;
    }

    public void setDetSistema(Boolean detSistema) {
        this.detSistema = detSistema;
    }
}
