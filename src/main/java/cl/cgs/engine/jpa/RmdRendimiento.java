/*
 * Maps one row of table rmd_rendimiento to a JPA entity. A row holds an equipment code, start and
 * end timestamps, a duration, mode and cause texts, numeric rendimiento and impacto values, a
 * comment, the last-modification user and time, and two flag columns. The database assigns the id
 * through an identity column. Each named query looks rows up by equality on a single column. The
 * entity owns a cascaded list of RmdRendimientoHistorico rows that point back to it through their
 * idRendimiento field. Equality and hashing depend only on id, so they change meaning once a new
 * instance is persisted.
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
@Table(name = "rmd_rendimiento")
@XmlRootElement
@NamedQueries({
    // Every lookup compares with "=", so a null argument matches no rows, not the rows whose
    // column is null. Timestamp lookups match only the exact stored instant. Each parameter name
    // equals the field name.
    @NamedQuery(name = "RmdRendimiento.findAll", query = "SELECT r FROM RmdRendimiento r"),
    @NamedQuery(name = "RmdRendimiento.findByValidar", query = "SELECT r FROM RmdRendimiento r WHERE r.validar = :validar"),
    @NamedQuery(name = "RmdRendimiento.findByFechaHoraInicio", query = "SELECT r FROM RmdRendimiento r WHERE r.fechaHoraInicio = :fechaHoraInicio"),
    @NamedQuery(name = "RmdRendimiento.findByFechaHoraTermino", query = "SELECT r FROM RmdRendimiento r WHERE r.fechaHoraTermino = :fechaHoraTermino"),
    @NamedQuery(name = "RmdRendimiento.findByDuracion", query = "SELECT r FROM RmdRendimiento r WHERE r.duracion = :duracion"),
    @NamedQuery(name = "RmdRendimiento.findByCodigoEquipo", query = "SELECT r FROM RmdRendimiento r WHERE r.codigoEquipo = :codigoEquipo"),
    @NamedQuery(name = "RmdRendimiento.findByModo", query = "SELECT r FROM RmdRendimiento r WHERE r.modo = :modo"),
    @NamedQuery(name = "RmdRendimiento.findByCausa", query = "SELECT r FROM RmdRendimiento r WHERE r.causa = :causa"),
    @NamedQuery(name = "RmdRendimiento.findByRendimiento", query = "SELECT r FROM RmdRendimiento r WHERE r.rendimiento = :rendimiento"),
    @NamedQuery(name = "RmdRendimiento.findByImpacto", query = "SELECT r FROM RmdRendimiento r WHERE r.impacto = :impacto"),
    @NamedQuery(name = "RmdRendimiento.findByComentario", query = "SELECT r FROM RmdRendimiento r WHERE r.comentario = :comentario"),
    @NamedQuery(name = "RmdRendimiento.findByUsuarioUltimaMod", query = "SELECT r FROM RmdRendimiento r WHERE r.usuarioUltimaMod = :usuarioUltimaMod"),
    @NamedQuery(name = "RmdRendimiento.findByFechaUltimaMod", query = "SELECT r FROM RmdRendimiento r WHERE r.fechaUltimaMod = :fechaUltimaMod"),
    @NamedQuery(name = "RmdRendimiento.findByCodigoRendimiento", query = "SELECT r FROM RmdRendimiento r WHERE r.codigoRendimiento = :codigoRendimiento"),
    @NamedQuery(name = "RmdRendimiento.findById", query = "SELECT r FROM RmdRendimiento r WHERE r.id = :id"),
    @NamedQuery(name = "RmdRendimiento.findByActiva", query = "SELECT r FROM RmdRendimiento r WHERE r.activa = :activa")})
public class RmdRendimiento implements Serializable {
    private static final long serialVersionUID = 1L;
    // As a primitive short, this field starts at 0 on a new instance, so @NotNull can never fail
    // for it.
    @Basic(optional = false)
    @NotNull
    @Column(name = "validar")
    private short validar;
    @Column(name = "fecha_hora_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaHoraInicio;
    @Column(name = "fecha_hora_termino")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaHoraTermino;
    // Nothing here derives duracion from the two timestamps, so a caller that changes either
    // timestamp must set this value itself.
    @Column(name = "duracion")
    private Double duracion;
    // This field is required and must be 1 to 100 characters. An empty string fails Bean
    // Validation when the entity is validated. Longer values are rejected, not truncated.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "codigo_equipo")
    private String codigoEquipo;
    @Size(max = 100)
    @Column(name = "modo")
    private String modo;
    @Size(max = 100)
    @Column(name = "causa")
    private String causa;
    @Column(name = "rendimiento")
    private Double rendimiento;
    @Column(name = "impacto")
    private Double impacto;
    // The comment allows up to 500 characters, five times the limit of the other text columns.
    @Size(max = 500)
    @Column(name = "comentario")
    private String comentario;
    @Size(max = 100)
    @Column(name = "usuario_ultima_mod")
    private String usuarioUltimaMod;
    @Column(name = "fecha_ultima_mod")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaUltimaMod;
    @Size(max = 100)
    @Column(name = "codigo_rendimiento")
    private String codigoRendimiento;
    // The id stays null until the insert is flushed and the identity value is read back. Until
    // then hashCode returns 0, and it changes after persisting.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // This is a nullable wrapper, unlike the primitive validar, so a null column reads back as
    // null.
    @Column(name = "activa")
    private Short activa;
    // The history side owns the foreign key, so adding a row to this list alone writes no
    // id_rendimiento; the child's setIdRendimiento must also be called. With CascadeType.ALL,
    // persist, merge and remove on this entity also apply to the history rows in the list. The
    // list is null on instances built by these constructors.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idRendimiento")
    private List<RmdRendimientoHistorico> rmdRendimientoHistoricoList;

    public RmdRendimiento() {
    }

    // Sets only the key. Because equals compares ids alone, the result equals any loaded instance
    // with the same id.
    public RmdRendimiento(Integer id) {
        this.id = id;
    }

    // Fills the key and the two columns marked non-optional. validar is a primitive, so the other
    // constructors leave it at 0 anyway.
    public RmdRendimiento(Integer id, short validar, String codigoEquipo) {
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

    public Double getRendimiento() {
        return rendimiento;
    }

    public void setRendimiento(Double rendimiento) {
        this.rendimiento = rendimiento;
    }

    public Double getImpacto() {
        return impacto;
    }

    public void setImpacto(Double impacto) {
        this.impacto = impacto;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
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

    public String getCodigoRendimiento() {
        return codigoRendimiento;
    }

    public void setCodigoRendimiento(String codigoRendimiento) {
        this.codigoRendimiento = codigoRendimiento;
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

    // @XmlTransient keeps JAXB from serializing the history list, and with it each row's
    // back-reference to this entity.
    @XmlTransient
    public List<RmdRendimientoHistorico> getRmdRendimientoHistoricoList() {
        return rmdRendimientoHistoricoList;
    }

    public void setRmdRendimientoHistoricoList(List<RmdRendimientoHistorico> rmdRendimientoHistoricoList) {
        this.rmdRendimientoHistoricoList = rmdRendimientoHistoricoList;
    }

    // The result is the id's own hash, for example 7 for id 7, or 0 while the id is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Trace of the cases: ids 5 and 5 give true, 5 and 6 give false, 5 and null give false, and
    // null and null give true. Two unsaved instances therefore compare equal. Subclass instances
    // pass the instanceof test.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RmdRendimiento)) {
            return false;
        }
        RmdRendimiento other = (RmdRendimiento) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is printed, so two unsaved instances print the same text.
        return "cl.cgs.engine.jpa.RmdRendimiento[ id=" + id + " ]";
    }
    
}
