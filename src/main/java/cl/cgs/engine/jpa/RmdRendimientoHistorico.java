/*
 * Maps one row of table rmd_rendimiento_historico to a JPA entity. It repeats most of
 * RmdRendimiento's columns and adds a required many-to-one link to that record through column
 * id_rendimiento. This side owns the relationship, so the foreign key is written from the
 * idRendimiento field. The column types differ from the parent's: validar is nullable here, activa
 * is a required primitive, and codigo_equipo is an int rather than text. Equality and hashing use
 * only the generated id.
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
@Table(name = "rmd_rendimiento_historico")
@XmlRootElement
@NamedQueries({
    // Each lookup matches by equality on one column. findByCodigoEquipo takes an int here, while
    // the parent's query of the same name takes a String. No query filters by the parent link.
    @NamedQuery(name = "RmdRendimientoHistorico.findAll", query = "SELECT r FROM RmdRendimientoHistorico r"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByValidar", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.validar = :validar"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByFechaHoraInicio", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.fechaHoraInicio = :fechaHoraInicio"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByFechaHoraTermino", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.fechaHoraTermino = :fechaHoraTermino"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByDuracion", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.duracion = :duracion"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByCodigoEquipo", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.codigoEquipo = :codigoEquipo"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByModo", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.modo = :modo"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByCausa", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.causa = :causa"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByRendimiento", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.rendimiento = :rendimiento"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByImpacto", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.impacto = :impacto"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByComentario", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.comentario = :comentario"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByUsuarioUltimaMod", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.usuarioUltimaMod = :usuarioUltimaMod"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByFechaUltimaMod", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.fechaUltimaMod = :fechaUltimaMod"),
    @NamedQuery(name = "RmdRendimientoHistorico.findByActiva", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.activa = :activa"),
    @NamedQuery(name = "RmdRendimientoHistorico.findById", query = "SELECT r FROM RmdRendimientoHistorico r WHERE r.id = :id")})
public class RmdRendimientoHistorico implements Serializable {
    private static final long serialVersionUID = 1L;
    // This is a nullable wrapper here, while the parent's field is a required primitive. Copying a
    // parent value unboxes safely, but copying a null value back into the parent throws
    // NullPointerException.
    @Column(name = "validar")
    private Short validar;
    @Column(name = "fecha_hora_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaHoraInicio;
    @Column(name = "fecha_hora_termino")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaHoraTermino;
    @Column(name = "duracion")
    private Double duracion;
    // The parent holds the same column name as text of up to 100 characters. Copying a parent code
    // into this field needs a numeric conversion, and Integer.parseInt throws on non-numeric
    // codes. As a primitive it defaults to 0, so @NotNull never fails.
    @Basic(optional = false)
    @NotNull
    @Column(name = "codigo_equipo")
    private int codigoEquipo;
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
    @Size(max = 500)
    @Column(name = "comentario")
    private String comentario;
    @Size(max = 100)
    @Column(name = "usuario_ultima_mod")
    private String usuarioUltimaMod;
    @Column(name = "fecha_ultima_mod")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaUltimaMod;
    // Required and primitive, so activa is 0 unless set. The parent's activa is a nullable Short,
    // and unboxing a null from it into this setter throws.
    @Basic(optional = false)
    @NotNull
    @Column(name = "activa")
    private short activa;
    // The database fills the id on insert. hashCode returns 0 until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // optional = false means a history row must reference a parent, so idRendimiento has to be set
    // before persisting. The referenced parent must already be managed, or be cascaded from the
    // parent's side.
    @JoinColumn(name = "id_rendimiento", referencedColumnName = "id")
    @ManyToOne(optional = false)
    private RmdRendimiento idRendimiento;

    public RmdRendimientoHistorico() {
    }

    public RmdRendimientoHistorico(Integer id) {
        this.id = id;
    }

    // Sets the key and the two non-optional columns. The parent link is still null and must be set
    // before persisting.
    public RmdRendimientoHistorico(Integer id, int codigoEquipo, short activa) {
        this.id = id;
        this.codigoEquipo = codigoEquipo;
        this.activa = activa;
    }

    public Short getValidar() {
        return validar;
    }

    public void setValidar(Short validar) {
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

    public int getCodigoEquipo() {
        return codigoEquipo;
    }

    public void setCodigoEquipo(int codigoEquipo) {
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

    public RmdRendimiento getIdRendimiento() {
        return idRendimiento;
    }

    // This setter only writes the owning side. It does not add this row to the parent's
    // rmdRendimientoHistoricoList, so the in-memory parent list stays stale until the caller
    // updates it or the data is reloaded.
    public void setIdRendimiento(RmdRendimiento idRendimiento) {
        this.idRendimiento = idRendimiento;
    }

    // The hash equals the id's hash, for example 12 for id 12, or 0 when the id is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two instances with null ids are equal. A null id against a set id gives false, and two set
    // ids compare with Integer.equals.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RmdRendimientoHistorico)) {
            return false;
        }
        RmdRendimientoHistorico other = (RmdRendimientoHistorico) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The printed text carries only the id, not the parent or any column values.
        return "cl.cgs.engine.jpa.RmdRendimientoHistorico[ id=" + id + " ]";
    }
    
}
