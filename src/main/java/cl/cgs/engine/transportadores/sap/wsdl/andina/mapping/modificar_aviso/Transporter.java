/*
 * Carries one aviso change as a flat bean of Strings and Dates that can be serialized as a whole.
 * It holds a single position and a single cause, while DtUpdateAviso nests lists of Item and
 * Causa, so one Transporter has room for only one position and one cause. Its field types and
 * names differ from the SAP request in places, noted on those fields. It has no JAXB annotations
 * and is not itself the body sent to SAP.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Datos de un aviso a modificar en SAP, tal como viajan del cliente al servidor.
 */
public class Transporter implements Serializable {

    private static final long serialVersionUID = 1L;
    // Formato de las fechas del aviso en los mensajes de registro
    public static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Matches numeroAviso by name in both DtUpdateAviso and DtReadAvisoRes.
     */
    private String numeroAviso;
    private String descripcionCorto;
    private String descripcionLargo;
    private String ubicacionTecnica;
    private String equipo;
    private String conjunto;
    private String grupoPlanificador;
    /**
     * Named centroPlanificador here but centroPlanificacion in DtUpdateAviso and DtReadAvisoRes,
     * so copying by matching names misses it.
     */
    private String centroPlanificador;
    private String puestoTrabajo;
    private String centroPuestoTrabajo;
    /**
     * responsable and indicadorParada (below) have counterparts in DtUpdateAviso but not in
     * DtReadAvisoRes.
     */
    private String responsable;
    private String autorAviso;
    /**
     * Plain Dates here; DtUpdateAviso needs XMLGregorianCalendar, so each must be converted, for
     * example by setting it on a GregorianCalendar and passing that to DatatypeFactory.
     */
    private Date fechaAviso;
    private Date fechaInicioAveria;
    private Date fechaTerminoAveria;
    private String indicadorParada;
    /**
     * From here to textoLargoSintoma are the fields of one DtUpdateAviso.Item; there is no
     * actionCode or ID for it here.
     */
    private String numeroClasificacionPosicion;
    private String grupoCodigoParteObj;
    private String codigoParteObj;
    private String grupoSintomaAveria;
    private String codigoSintomaAveria;
    private String textoSintoma;
    private String textoLargoSintoma;
    /**
     * Text here but BigInteger in both SAP Causa types: new BigInteger("3") gives 3, while
     * non-numeric text such as "3a" makes it throw NumberFormatException.
     */
    private String numeroClasificacionCausa;
    /**
     * The cause fields through textoLargoCausa match DtUpdateAviso.Item.Causa by name; its ID and
     * actionCode have no field here.
     */
    private String grupoCausaAveria;
    private String codigoCausaAveria;
    private String textoCausa;
    private String textoLargoCausa;

    public String getNumeroAviso() {
        return numeroAviso;
    }

    /**
     * Setters store values as given with no checks, so null or empty text passes through to
     * whatever reads the bean.
     */
    public void setNumeroAviso(String numeroAviso) {
        this.numeroAviso = numeroAviso;
    }

    public String getDescripcionCorto() {
        return descripcionCorto;
    }

    public void setDescripcionCorto(String descripcionCorto) {
        this.descripcionCorto = descripcionCorto;
    }

    public String getDescripcionLargo() {
        return descripcionLargo;
    }

    public void setDescripcionLargo(String descripcionLargo) {
        this.descripcionLargo = descripcionLargo;
    }

    public String getUbicacionTecnica() {
        return ubicacionTecnica;
    }

    public void setUbicacionTecnica(String ubicacionTecnica) {
        this.ubicacionTecnica = ubicacionTecnica;
    }

    public String getEquipo() {
        return equipo;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public String getConjunto() {
        return conjunto;
    }

    public void setConjunto(String conjunto) {
        this.conjunto = conjunto;
    }

    public String getGrupoPlanificador() {
        return grupoPlanificador;
    }

    public void setGrupoPlanificador(String grupoPlanificador) {
        this.grupoPlanificador = grupoPlanificador;
    }

    public String getCentroPlanificador() {
        return centroPlanificador;
    }

    public void setCentroPlanificador(String centroPlanificador) {
        this.centroPlanificador = centroPlanificador;
    }

    public String getPuestoTrabajo() {
        return puestoTrabajo;
    }

    public void setPuestoTrabajo(String puestoTrabajo) {
        this.puestoTrabajo = puestoTrabajo;
    }

    public String getCentroPuestoTrabajo() {
        return centroPuestoTrabajo;
    }

    public void setCentroPuestoTrabajo(String centroPuestoTrabajo) {
        this.centroPuestoTrabajo = centroPuestoTrabajo;
    }

    public String getResponsable() {
        return responsable;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    public String getAutorAviso() {
        return autorAviso;
    }

    public void setAutorAviso(String autorAviso) {
        this.autorAviso = autorAviso;
    }

    /**
     * Returns the stored Date itself, so changing the result changes this bean.
     */
    public Date getFechaAviso() {
        return fechaAviso;
    }

    /**
     * Keeps the caller's Date object, not a copy.
     */
    public void setFechaAviso(Date fechaAviso) {
        this.fechaAviso = fechaAviso;
    }

    public Date getFechaInicioAveria() {
        return fechaInicioAveria;
    }

    /**
     * Same as fechaAviso: the reference is kept, and no ordering against fechaTerminoAveria is
     * enforced.
     */
    public void setFechaInicioAveria(Date fechaInicioAveria) {
        this.fechaInicioAveria = fechaInicioAveria;
    }

    public Date getFechaTerminoAveria() {
        return fechaTerminoAveria;
    }

    public void setFechaTerminoAveria(Date fechaTerminoAveria) {
        this.fechaTerminoAveria = fechaTerminoAveria;
    }

    public String getIndicadorParada() {
        return indicadorParada;
    }

    public void setIndicadorParada(String indicadorParada) {
        this.indicadorParada = indicadorParada;
    }

    public String getNumeroClasificacionPosicion() {
        return numeroClasificacionPosicion;
    }

    /**
     * Stays text on both sides, since DtUpdateAviso.Item also takes a String for this number,
     * unlike the cause number.
     */
    public void setNumeroClasificacionPosicion(String numeroClasificacionPosicion) {
        this.numeroClasificacionPosicion = numeroClasificacionPosicion;
    }

    public String getGrupoCodigoParteObj() {
        return grupoCodigoParteObj;
    }

    public void setGrupoCodigoParteObj(String grupoCodigoParteObj) {
        this.grupoCodigoParteObj = grupoCodigoParteObj;
    }

    public String getCodigoParteObj() {
        return codigoParteObj;
    }

    public void setCodigoParteObj(String codigoParteObj) {
        this.codigoParteObj = codigoParteObj;
    }

    public String getGrupoSintomaAveria() {
        return grupoSintomaAveria;
    }

    public void setGrupoSintomaAveria(String grupoSintomaAveria) {
        this.grupoSintomaAveria = grupoSintomaAveria;
    }

    public String getCodigoSintomaAveria() {
        return codigoSintomaAveria;
    }

    public void setCodigoSintomaAveria(String codigoSintomaAveria) {
        this.codigoSintomaAveria = codigoSintomaAveria;
    }

    public String getTextoSintoma() {
        return textoSintoma;
    }

    public void setTextoSintoma(String textoSintoma) {
        this.textoSintoma = textoSintoma;
    }

    public String getTextoLargoSintoma() {
        return textoLargoSintoma;
    }

    public void setTextoLargoSintoma(String textoLargoSintoma) {
        this.textoLargoSintoma = textoLargoSintoma;
    }

    public String getNumeroClasificacionCausa() {
        return numeroClasificacionCausa;
    }

    public void setNumeroClasificacionCausa(String numeroClasificacionCausa) {
        this.numeroClasificacionCausa = numeroClasificacionCausa;
    }

    public String getGrupoCausaAveria() {
        return grupoCausaAveria;
    }

    public void setGrupoCausaAveria(String grupoCausaAveria) {
        this.grupoCausaAveria = grupoCausaAveria;
    }

    public String getCodigoCausaAveria() {
        return codigoCausaAveria;
    }

    public void setCodigoCausaAveria(String codigoCausaAveria) {
        this.codigoCausaAveria = codigoCausaAveria;
    }

    public String getTextoCausa() {
        return textoCausa;
    }

    public void setTextoCausa(String textoCausa) {
        this.textoCausa = textoCausa;
    }

    public String getTextoLargoCausa() {
        return textoLargoCausa;
    }

    public void setTextoLargoCausa(String textoLargoCausa) {
        this.textoLargoCausa = textoLargoCausa;
    }
}
