/*
 * Maps each row of the rmd_detenciones table to a JPA entity whose columns are held in fields with
 * plain getters and setters, and declares named JPQL queries that each select rows by equality on
 * one attribute. The database assigns id on insert, and equals and hashCode read only that id. The
 * entity is the inverse side of a one-to-many link to RmdDetencionesHistorico. The child's
 * idDetencion field holds the foreign key, and operations on a parent cascade to the children in
 * its list.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "rmd_detenciones")
@XmlRootElement
@NamedQueries({
    // Each query compares one attribute with = against a named parameter. Binding null matches no
    // rows, because a comparison with NULL is never true in JPQL. The Double attributes need an
    // exact match. The query strings name the fields directly, so renaming a field means editing
    // its query too.
    @NamedQuery(name = "RmdDetenciones.findAll", query = "SELECT r FROM RmdDetenciones r"),
    @NamedQuery(name = "RmdDetenciones.findByValidar", query = "SELECT r FROM RmdDetenciones r WHERE r.validar = :validar"),
    @NamedQuery(name = "RmdDetenciones.findByFechaHoraInicio", query = "SELECT r FROM RmdDetenciones r WHERE r.fechaHoraInicio = :fechaHoraInicio"),
    @NamedQuery(name = "RmdDetenciones.findByFechaHoraTermino", query = "SELECT r FROM RmdDetenciones r WHERE r.fechaHoraTermino = :fechaHoraTermino"),
    @NamedQuery(name = "RmdDetenciones.findByDuracion", query = "SELECT r FROM RmdDetenciones r WHERE r.duracion = :duracion"),
    @NamedQuery(name = "RmdDetenciones.findByCodigoEquipo", query = "SELECT r FROM RmdDetenciones r WHERE r.codigoEquipo = :codigoEquipo"),
    @NamedQuery(name = "RmdDetenciones.findByDestinoFinal", query = "SELECT r FROM RmdDetenciones r WHERE r.destinoFinal = :destinoFinal"),
    @NamedQuery(name = "RmdDetenciones.findByCosto", query = "SELECT r FROM RmdDetenciones r WHERE r.costo = :costo"),
    @NamedQuery(name = "RmdDetenciones.findByTipo", query = "SELECT r FROM RmdDetenciones r WHERE r.tipo = :tipo"),
    @NamedQuery(name = "RmdDetenciones.findBySintoma", query = "SELECT r FROM RmdDetenciones r WHERE r.sintoma = :sintoma"),
    @NamedQuery(name = "RmdDetenciones.findByModo", query = "SELECT r FROM RmdDetenciones r WHERE r.modo = :modo"),
    @NamedQuery(name = "RmdDetenciones.findByCausa", query = "SELECT r FROM RmdDetenciones r WHERE r.causa = :causa"),
    @NamedQuery(name = "RmdDetenciones.findByOrden", query = "SELECT r FROM RmdDetenciones r WHERE r.orden = :orden"),
    @NamedQuery(name = "RmdDetenciones.findByAviso", query = "SELECT r FROM RmdDetenciones r WHERE r.aviso = :aviso"),
    @NamedQuery(name = "RmdDetenciones.findByEnviarAviso", query = "SELECT r FROM RmdDetenciones r WHERE r.enviarAviso = :enviarAviso"),
    @NamedQuery(name = "RmdDetenciones.findByUsuarioUltimaMod", query = "SELECT r FROM RmdDetenciones r WHERE r.usuarioUltimaMod = :usuarioUltimaMod"),
    @NamedQuery(name = "RmdDetenciones.findByFechaUltimaMod", query = "SELECT r FROM RmdDetenciones r WHERE r.fechaUltimaMod = :fechaUltimaMod"),
    @NamedQuery(name = "RmdDetenciones.findByDetieneSistema", query = "SELECT r FROM RmdDetenciones r WHERE r.detieneSistema = :detieneSistema"),
    @NamedQuery(name = "RmdDetenciones.findByComentario", query = "SELECT r FROM RmdDetenciones r WHERE r.comentario = :comentario"),
    @NamedQuery(name = "RmdDetenciones.findByTiempoAdministracion", query = "SELECT r FROM RmdDetenciones r WHERE r.tiempoAdministracion = :tiempoAdministracion"),
    @NamedQuery(name = "RmdDetenciones.findByTiempoLogistico", query = "SELECT r FROM RmdDetenciones r WHERE r.tiempoLogistico = :tiempoLogistico"),
    @NamedQuery(name = "RmdDetenciones.findByTiempoEjecucion", query = "SELECT r FROM RmdDetenciones r WHERE r.tiempoEjecucion = :tiempoEjecucion"),
    @NamedQuery(name = "RmdDetenciones.findByCodigoDetencion", query = "SELECT r FROM RmdDetenciones r WHERE r.codigoDetencion = :codigoDetencion"),
    @NamedQuery(name = "RmdDetenciones.findById", query = "SELECT r FROM RmdDetenciones r WHERE r.id = :id"),
    @NamedQuery(name = "RmdDetenciones.findByActiva", query = "SELECT r FROM RmdDetenciones r WHERE r.activa = :activa")})
public class RmdDetenciones implements Serializable {

    // Kept constant so that Java serialization still accepts instances written before compatible
    // field changes.
    private static final long serialVersionUID = 1L;
    // Required column held as a primitive short, so an instance from the no-argument constructor
    // stores 0 here unless a value is set. @NotNull can never fail on a primitive.
    @Basic(optional = false)
    @NotNull
    @Column(name = "validar")
    private short validar;
    // TIMESTAMP keeps both the date and the time of day, for this column and for the other Date
    // fields.
    @Column(name = "fecha_hora_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaHoraInicio;
    @Column(name = "fecha_hora_termino")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaHoraTermino;
    // Stored as given. Nothing in this class derives it from fechaHoraInicio and fechaHoraTermino,
    // so it holds whatever the caller last set.
    @Column(name = "duracion")
    private Double duracion;
    // When the entity is validated, Bean Validation rejects null, the empty string and any value
    // longer than 100 characters. Like the other @Size string columns, only the length is checked,
    // not the content.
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
    // Nullable column held as a boxed Short, so the getter can return null, and unboxing it to
    // short without a check throws NullPointerException.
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
    @Column(name = "tiempo_administracion")
    private Double tiempoAdministracion;
    @Column(name = "tiempo_logistico")
    private Double tiempoLogistico;
    @Column(name = "tiempo_ejecucion")
    private Double tiempoEjecucion;
    @Size(max = 100)
    @Column(name = "codigo_detencion")
    private String codigoDetencion;
    // IDENTITY leaves id null on new instances until the insert runs. The provider then writes the
    // generated value into this field, which changes hashCode from 0 to the id.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Nullable and boxed here, unlike the required primitive activa in RmdDetencionesHistorico.
    @Column(name = "activa")
    private Short activa;
    // mappedBy makes RmdDetencionesHistorico.idDetencion the owner of the id_detencion foreign
    // key. Adding a child to this list writes no link by itself; the child's setIdDetencion must
    // point at this entity. CascadeType.ALL passes persist, merge, remove, refresh and detach on
    // to every child in the list, so removing this entity removes those rows too.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idDetencion")
    private List<RmdDetencionesHistorico> rmdDetencionesHistoricoList;

    // Needed by JPA to build instances when rows are loaded. It leaves id null and validar at 0.
    public RmdDetenciones() {
    }

    // Sets only the key, so codigoEquipo stays null and this instance fails validation if it is
    // persisted as it is.
    public RmdDetenciones(Integer id) {
        this.id = id;
    }

    // Fills the key and both columns marked non-optional.
    public RmdDetenciones(Integer id, short validar, String codigoEquipo) {
        this.id = id;
        this.validar = validar;
        this.codigoEquipo = codigoEquipo;
    }

    public short getValidar() {
        return validar;
    }

    public void setValidar(short validar) {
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

    public Double getTiempoAdministracion() {
        return tiempoAdministracion;
    }

    public void setTiempoAdministracion(Double tiempoAdministracion) {
        this.tiempoAdministracion = tiempoAdministracion;
    }

    public Double getTiempoLogistico() {
        return tiempoLogistico;
    }

    public void setTiempoLogistico(Double tiempoLogistico) {
        this.tiempoLogistico = tiempoLogistico;
    }

    public Double getTiempoEjecucion() {
        return tiempoEjecucion;
    }

    public void setTiempoEjecucion(Double tiempoEjecucion) {
        this.tiempoEjecucion = tiempoEjecucion;
    }

    public String getCodigoDetencion() {
        return codigoDetencion;
    }

    public void setCodigoDetencion(String codigoDetencion) {
        this.codigoDetencion = codigoDetencion;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Short getActiva() {
        return activa;
    }

    public void setActiva(Short activa) {
        this.activa = activa;
    }

    // @XmlTransient keeps this list out of the XML output. Without it, marshalling would include
    // every history row, and each row exposes getIdDetencion pointing back to this entity.
    @XmlTransient
    public List<RmdDetencionesHistorico> getRmdDetencionesHistoricoList() {
        return rmdDetencionesHistoricoList;
    }

    public void setRmdDetencionesHistoricoList(List<RmdDetencionesHistorico> rmdDetencionesHistoricoList) {
        this.rmdDetencionesHistoricoList = rmdDetencionesHistoricoList;
    }

    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 when there is no id; for id 42 it is 42. Because the id
        // arrives only at insert, put instances into hash-based collections only after their id is
        // set.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RmdDetenciones)) {
            return false;
        }
        RmdDetenciones other = (RmdDetenciones) object;
        // Ids are compared by value: id 7 equals id 7 and differs from id 8. When both ids are
        // null, the check falls through to true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so logging never reads the history list, which OneToMany loads
        // lazily by default.
        return "cl.cgs.engine.jpa.RmdDetenciones[ id=" + id + " ]";
    }

}
