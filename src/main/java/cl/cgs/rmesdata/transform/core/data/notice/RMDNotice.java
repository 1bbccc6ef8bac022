/*
 * Holds one SAP maintenance notice tied to either a stop or a novelty, built in one of two ways.
 * parse copies the header fields of a notice read from SAP and, on request, the last item and its
 * last cause. The public constructors instead derive the notice from an equipment code and name,
 * the failure dates, the last modifier and a tuple type. For those, the class, work centre,
 * planner group and both descriptions come from the tuple through the generate methods and the
 * SAP-source properties. Other fields change only through setters, and notices sort by failure
 * start.
 */
package cl.cgs.rmesdata.transform.core.data.notice;

import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.TupleTypeEvent;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;

import java.util.Date;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Aviso de mantenimiento SAP generado desde una detencion o una novedad de RMESdata. El aviso
 * toma del registro el equipo, las fechas de la averia, el autor y el comentario; la clase, las
 * descripciones y el puesto de trabajo se generan a partir del tipo de tupla.
 */
public class RMDNotice implements IRMDNotice {

    /** Largo maximo del texto breve de un aviso SAP. */
    private static final int SHORT_TEXT_LENGTH = 40;
    /** Codigo de la fuente SAP en las propiedades de RMESdata. */
    private static final int SAP_SOURCE_CODE = 6;

    /** Id de un aviso que aun no esta en la base de datos de avisos. */
    public static final int NEW_NOTICE_NOT_INCLUDED_CODE = -1;

    /**
     * Stays -1 on every new notice, whether it comes from parse or a constructor, until setId
     * replaces it.
     */
    private Integer id = NEW_NOTICE_NOT_INCLUDED_CODE;
    private String numeroAviso;
    private String claseAviso;
    private String descripcionCorto;
    private String descripcionLargo;
    private String ubicacionTecnica;
    private String equipo;
    private String conjunto;
    private String grupoPlanificador;
    private String centroPlanificador;
    private String puestoTrabajo;
    private String centroPuestoTrabajo;
    private String responsable;
    private String autorAviso;
    private Date fechaAviso;
    private Date fechaInicioAveria;
    private Date fechaTerminoAveria;
    /**
     * X when the linked stop halts the system; empty for a novelty or for a stop that does not
     * halt it.
     */
    private String indicadorParada;
    private String numeroClasificacionPosicion;
    private String grupoCodigoParteObj;
    private String codigoParteObj;
    private String grupoSintomaAveria;
    private String codigoSintomaAveria;
    private String textoSintoma;
    private String textoLargoSintoma;
    private String numeroClasificacionCausa;
    private String grupoCausaAveria;
    private String codigoCausaAveria;
    private String textoCausa;
    private String textoLargoCausa;
    /**
     * Order cost, number and status are never set by the constructors or parse; they change only
     * through setters.
     */
    private Double costoPlanificadoOrden;
    private Double costoRealOrden;
    private String numeroOrden;
    private String statusOrden;
    private String comentario;

    /**
     * At most one of these is set: parse and the first public constructor set stop, and the second
     * sets novelty.
     */
    private IRMDStop stop;
    private IRMDNovelty novelty;

    /**
     * Used only by parse, which fills the fields itself; the field initializer still sets id to
     * -1.
     */
    private RMDNotice() {
    }

    /**
     * Aviso leido desde SAP para una detencion: toma los datos de cabecera del aviso leido y, si
     * hasItem, los de su ultima posicion y de la ultima causa de esa posicion.
     *
     * @param numeroAviso numero del aviso
     * @param res respuesta de la lectura del aviso
     * @param stop detencion asociada al aviso
     * @param hasItem si se toman los datos de la posicion (sintoma, modo y causa)
     */
    public static IRMDNotice parse(String numeroAviso, DtReadAvisoRes res, IRMDStop stop, boolean hasItem) {
        // The notice class is not set here, so claseAviso stays null until setClaseAviso is
        // called.
        RMDNotice notice = new RMDNotice();
        notice.stop = stop;
        notice.numeroAviso = numeroAviso;
        notice.descripcionCorto = res.getDescripcionCorto();
        notice.descripcionLargo = res.getDescripcionLargo();
        notice.ubicacionTecnica = res.getUbicacionTecnica();
        notice.equipo = res.getEquipo();
        notice.conjunto = res.getConjunto();
        notice.grupoPlanificador = res.getGrupoPlanificador();
        // The planner centre is filled only here; notices built by the constructors leave it null.
        notice.centroPlanificador = res.getCentroPlanificacion();
        notice.puestoTrabajo = res.getPuestoTrabajo();
        notice.centroPuestoTrabajo = res.getCentroPuestoTrabajo();
        notice.autorAviso = res.getAutorAviso();
        // The responsible person is the notice author, as in the constructors.
        notice.responsable = res.getAutorAviso();
        // Each SAP timestamp goes through toDate, so an absent one gives a null date instead of an
        // exception.
        notice.fechaAviso = toDate(res.getFechahoraInicioAviso());
        notice.fechaInicioAveria = toDate(res.getFechahoraInicioAveria());
        notice.fechaTerminoAveria = toDate(res.getFechahoraTerminoAveria());
        // stop must not be null, since both its stop flag and its comment are read.
        notice.indicadorParada = stop.getDetieneSistema() ? "X" : "";
        notice.comentario = stop.getComentario();
        List<DtReadAvisoRes.Item> items = res.getItem();
        // Item data is copied only when requested and when at least one item exists; otherwise
        // those fields stay null. With three items, index 2 is used.
        if (hasItem && items != null && !items.isEmpty()) {
            DtReadAvisoRes.Item item = items.get(items.size() - 1);
            notice.numeroClasificacionPosicion = item.getNumeroClasificacionPosicion();
            notice.grupoCodigoParteObj = item.getGrupoCodigoParteObj();
            notice.codigoParteObj = item.getCodigoParteObj();
            notice.grupoSintomaAveria = item.getGrupoSintomaAveria();
            notice.codigoSintomaAveria = item.getCodigoSintomaAveria();
            notice.textoSintoma = item.getTextoSintoma();
            notice.textoLargoSintoma = item.getTextoLargoSintoma();
            List<DtReadAvisoRes.Item.Causa> causas = item.getCausa();
            // Within that item the last cause is taken the same way; an item without causes leaves
            // the cause fields null.
            if (causas != null && !causas.isEmpty()) {
                DtReadAvisoRes.Item.Causa causa = causas.get(causas.size() - 1);
                // The classification number is turned into a string with toString, and a null one
                // stays null.
                notice.numeroClasificacionCausa = causa.getNumeroClasificacionCausa() == null ? null
                        : causa.getNumeroClasificacionCausa().toString();
                notice.grupoCausaAveria = causa.getGrupoCausaAveria();
                notice.codigoCausaAveria = causa.getCodigoCausaAveria();
                notice.textoCausa = causa.getTextoCausa();
                notice.textoLargoCausa = causa.getTextoLargoCausa();
            }
        }
        return notice;
    }

    /**
     * Converts through a GregorianCalendar and keeps the calendar's instant; null in gives null
     * out.
     */
    private static Date toDate(XMLGregorianCalendar calendar) {
        return calendar == null ? null : calendar.toGregorianCalendar().getTime();
    }

    public RMDNotice(String codigoEquipo, String nombreEquipo, Date fechaInicioAveria, Date fechaTerminoAveria,
            TupleType tt, String usuarioUltimaMod, String comentario, IRMDStop stop) {
        // Delegates the shared setup first, so stop and the stop flag are set after the class and
        // the descriptions are built.
        this(codigoEquipo, nombreEquipo, fechaInicioAveria, fechaTerminoAveria, tt, usuarioUltimaMod, comentario);
        this.stop = stop;
        this.indicadorParada = stop.getDetieneSistema() ? "X" : "";
    }

    public RMDNotice(String codigoEquipo, String nombreEquipo, Date fechaInicioAveria, Date fechaTerminoAveria,
            TupleType tt, String usuarioUltimaMod, String comentario, IRMDNovelty novelty) {
        this(codigoEquipo, nombreEquipo, fechaInicioAveria, fechaTerminoAveria, tt, usuarioUltimaMod, comentario);
        this.novelty = novelty;
        // A notice built from a novelty never flags a system halt.
        this.indicadorParada = "";
    }

    private RMDNotice(String codigoEquipo, String nombreEquipo, Date fechaInicioAveria, Date fechaTerminoAveria,
            TupleType tt, String usuarioUltimaMod, String comentario) {
        // numeroAviso is not set by this constructor; it stays null until setNumeroAviso is
        // called.
        this.equipo = codigoEquipo;
        this.conjunto = nombreEquipo;
        // The technical location joins the UT0 prefix, the SEPARATOR_UT separator and the
        // equipment code, in that order.
        this.ubicacionTecnica = UT0 + SEPARATOR_UT + codigoEquipo;
        // The notice date is the moment of construction, not the failure start.
        this.fechaAviso = new Date();
        this.fechaInicioAveria = fechaInicioAveria;
        this.fechaTerminoAveria = fechaTerminoAveria;
        this.autorAviso = usuarioUltimaMod;
        this.responsable = usuarioUltimaMod;
        this.comentario = comentario;
        this.claseAviso = generateClaseAviso(tt);
        // Must run before the long description, which is passed the puestoTrabajo field set here;
        // if the two were swapped, the work centre line would be left out.
        generatePuestoTrabajo(tt);
        generateDescripcionCorto(tt, nombreEquipo);
        generateDescripcionLargo(tt, puestoTrabajo, nombreEquipo);
    }

    /**
     * "Tipo - descripcion", cortado al largo del texto breve de SAP.
     */
    @Override
    public void generateDescripcionCorto(TupleType tuple, String descripcion) {
        // A null tuple drops the name and the separator, and a null description becomes empty, so
        // two nulls give an empty string.
        String text = (tuple != null ? tuple.getName() + SEPARATOR_SIMOCA : "") + (descripcion != null ? descripcion : "");
        // Only text over 40 characters is cut: a 55-character text keeps characters 0 to 39, while
        // a 40-character text is kept whole.
        this.descripcionCorto = text.length() > SHORT_TEXT_LENGTH ? text.substring(0, SHORT_TEXT_LENGTH) : text;
    }

    /**
     * Tipo (nombre completo), puesto de trabajo y conjunto, cada uno en su linea.
     */
    @Override
    public void generateDescripcionLargo(TupleType tuple, String puestoTrabajo, String conjunto) {
        // The tuple full name and the work centre each end with a newline, and the set name ends
        // the text with no newline; a null part is skipped, and three nulls give an empty string.
        String text = "";
        if (tuple != null) {
            text += tuple.getFullName() + "\n";
        }
        if (puestoTrabajo != null) {
            text += puestoTrabajo + "\n";
        }
        if (conjunto != null) {
            text += conjunto;
        }
        this.descripcionLargo = text;
    }

    /**
     * M2 (averia) para los eventos de mantenimiento, M3 (actividad) para las inspecciones, P1 para
     * las paradas planificadas de produccion y M1 (solicitud) para el resto.
     */
    @Override
    public String generateClaseAviso(TupleType tuple) {
        // A null tuple gets the same M1 class as an event that matches none of the checks below.
        if (tuple == null) {
            return CLASE_M1;
        }
        TupleTypeEvent event = tuple.getEvent();
        if (event == TupleTypeEvent.MAINTENANCE) {
            return CLASE_M2;
        } else if (event == TupleTypeEvent.MAINTENANCE_INSPECTION) {
            return CLASE_M3;
        } else if (event == TupleTypeEvent.PARADA_PLANIFICADA_PRODUCCION) {
            return CLASE_P1;
        }
        return CLASE_M1;
    }

    /**
     * Lee el puesto de trabajo, su centro y el grupo planificador desde las propiedades de la
     * fuente SAP; primero con el nombre del tipo de tupla como sufijo (por ejemplo
     * "sap.PUESTO_TRABAJO_MCM") y si no existe, sin sufijo.
     */
    @Override
    public void generatePuestoTrabajo(TupleType tuple) {
        // Each of the three values falls back on its own, so one can come from the tuple-specific
        // key and another from the plain key; a key missing in both forms leaves null.
        this.puestoTrabajo = getSapValue(KEY_PUESTO_TRABAJO, tuple);
        this.centroPuestoTrabajo = getSapValue(KEY_CODIGO_PUESTO_TRABAJO, tuple);
        this.grupoPlanificador = getSapValue(KEY_GRUPO_PLANIFICADOR, tuple);
    }

    private static String getSapValue(String key, TupleType tuple) {
        String value = null;
        // With a tuple named N, the key K_N is tried first; only a null result, or a null tuple,
        // leads to the plain key K.
        if (tuple != null) {
            value = RMDPropertiesManager.getValue(SAP_SOURCE_CODE, key + "_" + tuple.getName());
        }
        if (value == null) {
            value = RMDPropertiesManager.getValue(SAP_SOURCE_CODE, key);
        }
        // Null when neither key is in the SAP-source properties.
        return value;
    }

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * Overwrites the default NEW_NOTICE_NOT_INCLUDED_CODE; the value is not checked.
     */
    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getNumeroAviso() {
        return numeroAviso;
    }

    @Override
    public void setNumeroAviso(String numeroAviso) {
        this.numeroAviso = numeroAviso;
    }

    @Override
    public String getClaseAviso() {
        return claseAviso;
    }

    @Override
    public void setClaseAviso(String claseAviso) {
        this.claseAviso = claseAviso;
    }

    @Override
    public String getDescripcionCorto() {
        return descripcionCorto;
    }

    /**
     * Stores the text as given, without the 40-character cut that generateDescripcionCorto
     * applies.
     */
    @Override
    public void setDescripcionCorto(String descripcionCorto) {
        this.descripcionCorto = descripcionCorto;
    }

    @Override
    public String getDescripcionLargo() {
        return descripcionLargo;
    }

    /**
     * Stores the text as given; the parts it was built from are not read again.
     */
    @Override
    public void setDescripcionLargo(String descripcionLargo) {
        this.descripcionLargo = descripcionLargo;
    }

    @Override
    public String getUbicacionTecnica() {
        return ubicacionTecnica;
    }

    /**
     * Replaces the location built from the equipment code; changing equipo later does not rebuild
     * it.
     */
    @Override
    public void setUbicacionTecnica(String ubicacionTecnica) {
        this.ubicacionTecnica = ubicacionTecnica;
    }

    @Override
    public String getEquipo() {
        return equipo;
    }

    @Override
    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    @Override
    public String getConjunto() {
        return conjunto;
    }

    @Override
    public void setConjunto(String conjunto) {
        this.conjunto = conjunto;
    }

    @Override
    public String getGrupoPlanificador() {
        return grupoPlanificador;
    }

    @Override
    public void setGrupoPlanificador(String grupoPlanificador) {
        this.grupoPlanificador = grupoPlanificador;
    }

    @Override
    public String getCentroPlanificador() {
        return centroPlanificador;
    }

    @Override
    public void setCentroPlanificador(String centroPlanificador) {
        this.centroPlanificador = centroPlanificador;
    }

    @Override
    public String getPuestoTrabajo() {
        return puestoTrabajo;
    }

    /**
     * Changing the work centre here does not update the long description that already contains it.
     */
    @Override
    public void setPuestoTrabajo(String puestoTrabajo) {
        this.puestoTrabajo = puestoTrabajo;
    }

    @Override
    public String getCentroPuestoTrabajo() {
        return centroPuestoTrabajo;
    }

    @Override
    public void setCentroPuestoTrabajo(String centroPuestoTrabajo) {
        this.centroPuestoTrabajo = centroPuestoTrabajo;
    }

    @Override
    public String getResponsable() {
        return responsable;
    }

    @Override
    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    @Override
    public String getAutorAviso() {
        return autorAviso;
    }

    @Override
    public void setAutorAviso(String autorAviso) {
        this.autorAviso = autorAviso;
    }

    @Override
    public Date getFechaAviso() {
        return fechaAviso;
    }

    @Override
    public void setFechaAviso(Date fechaAviso) {
        this.fechaAviso = fechaAviso;
    }

    @Override
    public Date getFechaInicioAveria() {
        return fechaInicioAveria;
    }

    /**
     * Replacing the failure start also changes where the notice sorts in compareTo.
     */
    @Override
    public void setFechaInicioAveria(Date fechaInicioAveria) {
        this.fechaInicioAveria = fechaInicioAveria;
    }

    @Override
    public Date getFechaTerminoAveria() {
        return fechaTerminoAveria;
    }

    @Override
    public void setFechaTerminoAveria(Date fechaTerminoAveria) {
        this.fechaTerminoAveria = fechaTerminoAveria;
    }

    @Override
    public String getIndicadorParada() {
        return indicadorParada;
    }

    /**
     * Any string is accepted here, although the constructors and parse only set X or an empty
     * string.
     */
    @Override
    public void setIndicadorParada(String indicadorParada) {
        this.indicadorParada = indicadorParada;
    }

    @Override
    public String getNumeroClasificacionPosicion() {
        return numeroClasificacionPosicion;
    }

    @Override
    public void setNumeroClasificacionPosicion(String numeroClasificacionPosicion) {
        this.numeroClasificacionPosicion = numeroClasificacionPosicion;
    }

    @Override
    public String getGrupoCodigoParteObj() {
        return grupoCodigoParteObj;
    }

    @Override
    public void setGrupoCodigoParteObj(String grupoCodigoParteObj) {
        this.grupoCodigoParteObj = grupoCodigoParteObj;
    }

    @Override
    public String getCodigoParteObj() {
        return codigoParteObj;
    }

    @Override
    public void setCodigoParteObj(String codigoParteObj) {
        this.codigoParteObj = codigoParteObj;
    }

    @Override
    public String getGrupoSintomaAveria() {
        return grupoSintomaAveria;
    }

    @Override
    public void setGrupoSintomaAveria(String grupoSintomaAveria) {
        this.grupoSintomaAveria = grupoSintomaAveria;
    }

    @Override
    public String getCodigoSintomaAveria() {
        return codigoSintomaAveria;
    }

    @Override
    public void setCodigoSintomaAveria(String codigoSintomaAveria) {
        this.codigoSintomaAveria = codigoSintomaAveria;
    }

    @Override
    public String getTextoSintoma() {
        return textoSintoma;
    }

    @Override
    public void setTextoSintoma(String textoSintoma) {
        this.textoSintoma = textoSintoma;
    }

    @Override
    public String getTextoLargoSintoma() {
        return textoLargoSintoma;
    }

    @Override
    public void setTextoLargoSintoma(String textoLargoSintoma) {
        this.textoLargoSintoma = textoLargoSintoma;
    }

    @Override
    public String getNumeroClasificacionCausa() {
        return numeroClasificacionCausa;
    }

    @Override
    public void setNumeroClasificacionCausa(String numeroClasificacionCausa) {
        this.numeroClasificacionCausa = numeroClasificacionCausa;
    }

    @Override
    public String getGrupoCausaAveria() {
        return grupoCausaAveria;
    }

    @Override
    public void setGrupoCausaAveria(String grupoCausaAveria) {
        this.grupoCausaAveria = grupoCausaAveria;
    }

    @Override
    public String getCodigoCausaAveria() {
        return codigoCausaAveria;
    }

    @Override
    public void setCodigoCausaAveria(String codigoCausaAveria) {
        this.codigoCausaAveria = codigoCausaAveria;
    }

    @Override
    public String getTextoCausa() {
        return textoCausa;
    }

    @Override
    public void setTextoCausa(String textoCausa) {
        this.textoCausa = textoCausa;
    }

    @Override
    public String getTextoLargoCausa() {
        return textoLargoCausa;
    }

    @Override
    public void setTextoLargoCausa(String textoLargoCausa) {
        this.textoLargoCausa = textoLargoCausa;
    }

    @Override
    public Double getCostoPlanificadoOrden() {
        return costoPlanificadoOrden;
    }

    @Override
    public void setCostoPlanificadoOrden(Double costoPlanificadoOrden) {
        this.costoPlanificadoOrden = costoPlanificadoOrden;
    }

    @Override
    public Double getCostoRealOrden() {
        return costoRealOrden;
    }

    @Override
    public void setCostoRealOrden(Double costoRealOrden) {
        this.costoRealOrden = costoRealOrden;
    }

    @Override
    public String getNumeroOrden() {
        return numeroOrden;
    }

    @Override
    public void setNumeroOrden(String numeroOrden) {
        this.numeroOrden = numeroOrden;
    }

    @Override
    public String getStatusOrden() {
        return statusOrden;
    }

    @Override
    public void setStatusOrden(String statusOrden) {
        this.statusOrden = statusOrden;
    }

    @Override
    public String getComentario() {
        return comentario;
    }

    /**
     * Replaces the whole comment copied from the stop or given to the constructor.
     */
    @Override
    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    /**
     * Fixed at construction; the class has no setter for the stop, so the link cannot change.
     */
    @Override
    public IRMDStop getStop() {
        return stop;
    }

    @Override
    public IRMDNovelty getNovelty() {
        return novelty;
    }

    @Override
    public boolean hasStop() {
        // True for notices from parse or the stop constructor; the novelty constructor leaves stop
        // null.
        return stop != null;
    }

    @Override
    public boolean hasNovelty() {
        // True only for notices built from a novelty.
        return novelty != null;
    }

    /**
     * Orders notices by the start of the failure; a notice without start goes first.
     */
    @Override
    public int compareTo(IRMDNotice other) {
        // Two notices without a start compare equal; a notice without a start sorts before any
        // notice that has one.
        if (fechaInicioAveria == null) {
            return other.getFechaInicioAveria() == null ? 0 : -1;
        }
        // With both starts set, the Date order decides: a start at 08:00 sorts before one at 09:30
        // and gives a negative result; a missing start on the other notice gives 1.
        return other.getFechaInicioAveria() == null ? 1 : fechaInicioAveria.compareTo(other.getFechaInicioAveria());
    }
}
