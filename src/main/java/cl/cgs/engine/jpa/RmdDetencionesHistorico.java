/*
 * Maps rows of rmd_detenciones_historico to a JPA entity that has the same columns as
 * RmdDetenciones, except its three tiempo columns and codigo_detencion. It adds a required activa
 * and a required link to one RmdDetenciones through the id_detencion foreign key. This entity owns
 * that link, so setIdDetencion decides the stored parent, while the parent's list is only the
 * inverse view. Named queries select rows by equality on one attribute, and equals and hashCode
 * depend only on the generated id.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "rmd_detenciones_historico")
@XmlRootElement
@NamedQueries({
    // The queries cover every mapped attribute except idDetencion. A null parameter matches no
    // rows, because = never holds against NULL in JPQL. Double attributes need an exact match.
    @NamedQuery(name = "RmdDetencionesHistorico.findAll", query = "SELECT r FROM RmdDetencionesHistorico r"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByValidar", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.validar = :validar"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByFechaHoraInicio", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.fechaHoraInicio = :fechaHoraInicio"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByFechaHoraTermino", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.fechaHoraTermino = :fechaHoraTermino"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByDuracion", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.duracion = :duracion"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByCodigoEquipo", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.codigoEquipo = :codigoEquipo"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByDestinoFinal", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.destinoFinal = :destinoFinal"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByCosto", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.costo = :costo"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByTipo", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.tipo = :tipo"),
    @NamedQuery(name = "RmdDetencionesHistorico.findBySintoma", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.sintoma = :sintoma"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByModo", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.modo = :modo"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByCausa", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.causa = :causa"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByOrden", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.orden = :orden"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByAviso", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.aviso = :aviso"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByEnviarAviso", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.enviarAviso = :enviarAviso"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByUsuarioUltimaMod", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.usuarioUltimaMod = :usuarioUltimaMod"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByFechaUltimaMod", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.fechaUltimaMod = :fechaUltimaMod"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByDetieneSistema", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.detieneSistema = :detieneSistema"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByComentario", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.comentario = :comentario"),
    @NamedQuery(name = "RmdDetencionesHistorico.findByActiva", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.activa = :activa"),
    @NamedQuery(name = "RmdDetencionesHistorico.findById", query = "SELECT r FROM RmdDetencionesHistorico r WHERE r.id = :id")})
public class RmdDetencionesHistorico implements Serializable {

    // Kept constant so that Java serialization still accepts instances written before compatible
    // field changes.
    private static final long serialVersionUID = 1L;
    // Declared int here, while RmdDetenciones uses short for the same column. A short value widens
    // into this field without a cast, but moving a value back needs a cast that keeps only the low
    // 16 bits; for example, 70000 becomes 4464.
    @Basic(optional = false)
    @NotNull
    @Column(name = "validar")
    private int validar;
    @Column(name = "fecha_hora_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaHoraInicio;
    @Column(name = "fecha_hora_termino")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaHoraTermino;
    @Column(name = "duracion")
    private Double duracion;
    // Required, and must be 1 to 100 characters as in the parent; validation rejects null and the
    // empty string.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "codigo_equipo")
    private String codigoEquipo;
    @Size(max = 100)
    @Column(name = "destino_final")
    private String destinoFinal;
    @Column(name = "costo")
    private Double costo;
    @Size(max = 100)
    @Column(name = "tipo")
    private String tipo;
    @Size(max = 100)
    @Column(name = "sintoma")
    private String sintoma;
    @Size(max = 100)
    @Column(name = "modo")
    private String modo;
    @Size(max = 100)
    @Column(name = "causa")
    private String causa;
    @Size(max = 100)
    @Column(name = "orden")
    private String orden;
    @Size(max = 100)
    @Column(name = "aviso")
    private String aviso;
    // Nullable and boxed, like the parent's column, so the getter may return null.
    @Column(name = "enviar_aviso")
    private Short enviarAviso;
    @Size(max = 100)
    @Column(name = "usuario_ultima_mod")
    private String usuarioUltimaMod;
    @Column(name = "fecha_ultima_mod")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaUltimaMod;
    @Column(name = "detiene_sistema")
    private Short detieneSistema;
    @Size(max = 500)
    @Column(name = "comentario")
    private String comentario;
    // Required and primitive here, so a new instance holds 0 unless set. In the parent, activa is
    // a nullable Short, so passing a null parent value to setActiva throws NullPointerException on
    // unboxing.
    @Basic(optional = false)
    @NotNull
    @Column(name = "activa")
    private short activa;
    // Stays null until the database generates it on insert; hashCode and equals read only this
    // field.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // optional = false marks every row as needing a parent, and id_detencion stores that parent's
    // id. Because this side owns the link, this field is what gets written. A ManyToOne loads its
    // parent eagerly by default.
    @JoinColumn(name = "id_detencion", referencedColumnName = "id")
    @ManyToOne(optional = false)
    private RmdDetenciones idDetencion;

    // Needed by JPA when loading rows. It leaves validar and activa at 0 and idDetencion null.
    public RmdDetencionesHistorico() {
    }

    public RmdDetencionesHistorico(Integer id) {
        this.id = id;
    }

    // Sets the columns marked non-optional, but idDetencion still has to be assigned through
    // setIdDetencion before the row can be stored.
    public RmdDetencionesHistorico(Integer id, int validar, String codigoEquipo, short activa) {
        this.id = id;
        this.validar = validar;
        this.codigoEquipo = codigoEquipo;
        this.activa = activa;
    }

    public int getValidar() {
        return validar;
    }

    public void setValidar(int validar) {
        this.validar = validar;
    }

    public Date getFechaHoraInicio() {
        return fechaHoraInicio;
    }

    public void setFechaHoraInicio(Date fechaHoraInicio) {
        this.fechaHoraInicio = fechaHoraInicio;
    }

    public Date getFechaHoraTermino() {
        return fechaHoraTermino;
    }

    public void setFechaHoraTermino(Date fechaHoraTermino) {
        this.fechaHoraTermino = fechaHoraTermino;
    }

    public Double getDuracion() {
        return duracion;
    }

    public void setDuracion(Double duracion) {
        this.duracion = duracion;
    }

    public String getCodigoEquipo() {
        return codigoEquipo;
    }

    public void setCodigoEquipo(String codigoEquipo) {
        this.codigoEquipo = codigoEquipo;
    }

    public String getDestinoFinal() {
        return destinoFinal;
    }

    public void setDestinoFinal(String destinoFinal) {
        this.destinoFinal = destinoFinal;
    }

    public Double getCosto() {
        return costo;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getSintoma() {
        return sintoma;
    }

    public void setSintoma(String sintoma) {
        this.sintoma = sintoma;
    }

    public String getModo() {
        return modo;
    }

    public void setModo(String modo) {
        this.modo = modo;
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

    public String getAviso() {
        return aviso;
    }

    public void setAviso(String aviso) {
        this.aviso = aviso;
    }

    public Short getEnviarAviso() {
        return enviarAviso;
    }

    public void setEnviarAviso(Short enviarAviso) {
        this.enviarAviso = enviarAviso;
    }

    public String getUsuarioUltimaMod() {
        return usuarioUltimaMod;
    }

    public void setUsuarioUltimaMod(String usuarioUltimaMod) {
        this.usuarioUltimaMod = usuarioUltimaMod;
    }

    public Date getFechaUltimaMod() {
        return fechaUltimaMod;
    }

    public void setFechaUltimaMod(Date fechaUltimaMod) {
        this.fechaUltimaMod = fechaUltimaMod;
    }

    public Short getDetieneSistema() {
        return detieneSistema;
    }

    public void setDetieneSistema(Short detieneSistema) {
        this.detieneSistema = detieneSistema;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public short getActiva() {
        return activa;
    }

    public void setActiva(short activa) {
        this.activa = activa;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public RmdDetenciones getIdDetencion() {
        return idDetencion;
    }

    // Only assigns the field, so this row is not added to the parent's
    // rmdDetencionesHistoricoList. The parent's list in memory stays unchanged unless the caller
    // updates it.
    public void setIdDetencion(RmdDetenciones idDetencion) {
        this.idDetencion = idDetencion;
    }

    @Override
    public int hashCode() {
        // The same id-only hash as the parent: 0 before insert and the id's value afterwards, for
        // example 15 for id 15.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RmdDetencionesHistorico)) {
            return false;
        }
        RmdDetencionesHistorico other = (RmdDetencionesHistorico) object;
        // Two rows are equal when both ids are null or both hold equal Integer values.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so toString never reads the parent held in idDetencion.
        return "cl.cgs.engine.jpa.RmdDetencionesHistorico[ id=" + id + " ]";
    }

}
