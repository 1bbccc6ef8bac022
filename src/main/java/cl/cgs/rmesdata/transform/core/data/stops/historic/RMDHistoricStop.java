/*
 * Holds one saved version of a stop. All twenty fields are set once in the constructor and only
 * read back through getters, since the class has no setters. mergeIntoStop pushes this version's
 * values onto a live stop to revert it. compareTo orders versions by last-modification date, so a
 * list of versions can be sorted chronologically.
 */
package cl.cgs.rmesdata.transform.core.data.stops.historic;

import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.util.Date;

/**
 * Version historica de una detencion, tal como se lee desde la tabla de historicos del almacen.
 */
public class RMDHistoricStop implements IRMDHistoricStop {

    private int id;
    private boolean validada;
    private Date fechaInicio;
    private Date fechaTermino;
    /**
     * Duration and cost use boxed types, so they can hold null where a primitive field could not,
     * and the getters return them as they are.
     */
    private Long duracion;
    private String codigoEquipo;
    private String destinoFinal;
    private Double costo;
    private String tipo;
    private String sintoma;
    private String modo;
    private String causa;
    private String orden;
    private String aviso;
    private boolean enviarAviso;
    private String usuarioUltimaMod;
    /**
     * fechaUltimaMod is the only sort key used by compareTo. Neither it nor usuarioUltimaMod is
     * merged back onto a stop.
     */
    private Date fechaUltimaMod;
    private boolean detieneSistema;
    private String comentario;
    private boolean activa;

    /**
     * Values are stored as passed, and Dates are kept by reference, so later changes to a caller's
     * Date objects show through the getters.
     */
    public RMDHistoricStop(int id, boolean validada, Date fechaInicio, Date fechaTermino, Long duracion,
            String codigoEquipo, String destinoFinal, Double costo, String tipo, String sintoma, String modo,
            String causa, String orden, String aviso, boolean enviarAviso, String usuarioUltimaMod,
            Date fechaUltimaMod, boolean detieneSistema, String comentario, boolean activa) {
        this.id = id;
        this.validada = validada;
        this.fechaInicio = fechaInicio;
        this.fechaTermino = fechaTermino;
        this.duracion = duracion;
        this.codigoEquipo = codigoEquipo;
        this.destinoFinal = destinoFinal;
        this.costo = costo;
        this.tipo = tipo;
        this.sintoma = sintoma;
        this.modo = modo;
        this.causa = causa;
        this.orden = orden;
        this.aviso = aviso;
        this.enviarAviso = enviarAviso;
        this.usuarioUltimaMod = usuarioUltimaMod;
        this.fechaUltimaMod = fechaUltimaMod;
        this.detieneSistema = detieneSistema;
        this.comentario = comentario;
        this.activa = activa;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isValidada() {
        return validada;
    }

    @Override
    public Date getFechaInicio() {
        return fechaInicio;
    }

    @Override
    public Date getFechaTermino() {
        return fechaTermino;
    }

    @Override
    public Long getDuracion() {
        return duracion;
    }

    @Override
    public String getCodigoEquipo() {
        return codigoEquipo;
    }

    @Override
    public String getDestinoFinal() {
        return destinoFinal;
    }

    @Override
    public Double getCosto() {
        return costo;
    }

    @Override
    public String getTipo() {
        return tipo;
    }

    @Override
    public String getSintoma() {
        return sintoma;
    }

    @Override
    public String getModo() {
        return modo;
    }

    @Override
    public String getCausa() {
        return causa;
    }

    @Override
    public String getOrden() {
        return orden;
    }

    @Override
    public String getAviso() {
        return aviso;
    }

    @Override
    public boolean getEnviarAviso() {
        return enviarAviso;
    }

    @Override
    public String getUsuarioUltimaMod() {
        return usuarioUltimaMod;
    }

    @Override
    public Date getFechaUltimaMod() {
        return fechaUltimaMod;
    }

    @Override
    public boolean getDetieneSistema() {
        return detieneSistema;
    }

    @Override
    public String getComentario() {
        return comentario;
    }

    @Override
    public boolean isActiva() {
        return activa;
    }

    /**
     * Orders versions by last modification date; a version without date goes first.
     */
    @Override
    public void mergeIntoStop(IRMDStop stop) {
        // Copies seventeen values onto the stop through its Detencion-named setters. The id,
        // last-modification user and last-modification date stay as they are on the target stop.
        stop.setValidada(validada);
        stop.setFechaInicioDetencion(fechaInicio);
        stop.setFechaTerminoDetencion(fechaTermino);
        stop.setDuracionDetencion(duracion);
        stop.setCodigoEquipo(codigoEquipo);
        stop.setDestinoFinal(destinoFinal);
        stop.setCostoDetencion(costo);
        stop.setTipoDetencion(tipo);
        stop.setSintomaFalla(sintoma);
        stop.setModoFalla(modo);
        stop.setCausaFalla(causa);
        stop.setOrden(orden);
        stop.setAviso(aviso);
        stop.setEnviarAviso(enviarAviso);
        stop.setDetieneSistema(detieneSistema);
        stop.setComentario(comentario);
        stop.setActiva(activa);
    }

    @Override
    public int compareTo(IRMDHistoricStop other) {
        // Example: this version without a date against a dated one gives -1, the reverse gives 1,
        // and two undated versions give 0. Otherwise the dates decide, so undated versions come
        // first and dated ones run from oldest to newest.
        if (fechaUltimaMod == null) {
            return other.getFechaUltimaMod() == null ? 0 : -1;
        }
        return other.getFechaUltimaMod() == null ? 1 : fechaUltimaMod.compareTo(other.getFechaUltimaMod());
    }
}
