/*
 * Maps each row of table rmd_novedades to a JPA entity. It declares one named JPQL query per
 * column, each selecting rows whose column equals a bound parameter. Bean Validation annotations
 * cap string lengths and require validar and codigoEquipo, while nullable columns use wrapper
 * types. Each instance holds a list of RmdNovedadesHistorico rows linked through their idNovedad
 * field, and that field, not the list, decides the stored foreign key. Identity, hashing and the
 * text form all rest on the generated id alone.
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
@Table(name = "rmd_novedades")
@XmlRootElement
@NamedQueries({
    // Callers run these by name through the entity manager and bind a parameter named like the
    // field. Every filter is an exact equality, so findByCosto and the two date queries match only
    // identical values, and findByComentario does no partial matching.
    @NamedQuery(name = "RmdNovedades.findAll", query = "SELECT r FROM RmdNovedades r"),
    @NamedQuery(name = "RmdNovedades.findByValidar", query = "SELECT r FROM RmdNovedades r WHERE r.validar = :validar"),
    @NamedQuery(name = "RmdNovedades.findByFechaInicio", query = "SELECT r FROM RmdNovedades r WHERE r.fechaInicio = :fechaInicio"),
    @NamedQuery(name = "RmdNovedades.findByCodigoEquipo", query = "SELECT r FROM RmdNovedades r WHERE r.codigoEquipo = :codigoEquipo"),
    @NamedQuery(name = "RmdNovedades.findByTipo", query = "SELECT r FROM RmdNovedades r WHERE r.tipo = :tipo"),
    @NamedQuery(name = "RmdNovedades.findByModo", query = "SELECT r FROM RmdNovedades r WHERE r.modo = :modo"),
    @NamedQuery(name = "RmdNovedades.findByCausa", query = "SELECT r FROM RmdNovedades r WHERE r.causa = :causa"),
    @NamedQuery(name = "RmdNovedades.findBySintoma", query = "SELECT r FROM RmdNovedades r WHERE r.sintoma = :sintoma"),
    @NamedQuery(name = "RmdNovedades.findByEnviarAviso", query = "SELECT r FROM RmdNovedades r WHERE r.enviarAviso = :enviarAviso"),
    @NamedQuery(name = "RmdNovedades.findByAviso", query = "SELECT r FROM RmdNovedades r WHERE r.aviso = :aviso"),
    @NamedQuery(name = "RmdNovedades.findByOrden", query = "SELECT r FROM RmdNovedades r WHERE r.orden = :orden"),
    @NamedQuery(name = "RmdNovedades.findByCosto", query = "SELECT r FROM RmdNovedades r WHERE r.costo = :costo"),
    @NamedQuery(name = "RmdNovedades.findByUsuarioUltimaMod", query = "SELECT r FROM RmdNovedades r WHERE r.usuarioUltimaMod = :usuarioUltimaMod"),
    @NamedQuery(name = "RmdNovedades.findByFechaUltimaMod", query = "SELECT r FROM RmdNovedades r WHERE r.fechaUltimaMod = :fechaUltimaMod"),
    @NamedQuery(name = "RmdNovedades.findByComentario", query = "SELECT r FROM RmdNovedades r WHERE r.comentario = :comentario"),
    @NamedQuery(name = "RmdNovedades.findByCodigoNovedad", query = "SELECT r FROM RmdNovedades r WHERE r.codigoNovedad = :codigoNovedad"),
    @NamedQuery(name = "RmdNovedades.findById", query = "SELECT r FROM RmdNovedades r WHERE r.id = :id"),
    @NamedQuery(name = "RmdNovedades.findByActiva", query = "SELECT r FROM RmdNovedades r WHERE r.activa = :activa")})
public class RmdNovedades implements Serializable {

    private static final long serialVersionUID = 1L;
    // Primitive short, so it can never be null and holds 0 on a new instance until set;
    // optional=false and @NotNull keep the column required.
    @Basic(optional = false)
    @NotNull
    @Column(name = "validar")
    private short validar;
    // TIMESTAMP keeps the time of day as well as the date, which also makes findByFechaInicio
    // match only the exact instant.
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaInicio;
    // Required: null fails @NotNull and an empty string fails the minimum size of 1 when Bean
    // Validation runs.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "codigo_equipo")
    private String codigoEquipo;
    @Size(max = 100)
    @Column(name = "tipo")
    private String tipo;
    @Size(max = 100)
    @Column(name = "modo")
    private String modo;
    @Size(max = 100)
    @Column(name = "causa")
    private String causa;
    @Size(max = 100)
    @Column(name = "sintoma")
    private String sintoma;
    // Wrapper Short, unlike validar, so a missing value stays null rather than becoming 0.
    @Column(name = "enviar_aviso")
    private Short enviarAviso;
    // Stored as text of up to 100 characters here, while the matching field of
    // RmdNovedadesHistorico is an Integer.
    @Size(max = 100)
    @Column(name = "aviso")
    private String aviso;
    @Size(max = 100)
    @Column(name = "orden")
    private String orden;
    @Column(name = "costo")
    private Double costo;
    @Size(max = 100)
    @Column(name = "usuario_ultima_mod")
    private String usuarioUltimaMod;
    @Column(name = "fecha_ultima_mod")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaUltimaMod;
    @Size(max = 500)
    @Column(name = "comentario")
    private String comentario;
    @Size(max = 100)
    @Column(name = "codigo_novedad")
    private String codigoNovedad;
    // Left null until the database assigns it from an identity column when the row is inserted, so
    // a new instance has no id before that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "activa")
    private Short activa;
    // Inverse side of the link: mappedBy names the idNovedad field of RmdNovedadesHistorico, so
    // adding an entry here writes no foreign key unless that entry's idNovedad is also set.
    // Cascade ALL passes persist, merge, remove, refresh and detach of this entity on to the
    // entries in the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idNovedad")
    private List<RmdNovedadesHistorico> rmdNovedadesHistoricoList;

    // No-argument constructor that JPA uses to build instances when it loads rows.
    public RmdNovedades() {
    }

    // Sets only the key, leaving validar at 0 and codigoEquipo null, so such an instance fails
    // validation if persisted unchanged.
    public RmdNovedades(Integer id) {
        this.id = id;
    }

    // Sets the id plus the two fields the entity requires, leaving every other column null.
    public RmdNovedades(Integer id, short validar, String codigoEquipo) {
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

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getCodigoEquipo() {
        return codigoEquipo;
    }

    public void setCodigoEquipo(String codigoEquipo) {
        this.codigoEquipo = codigoEquipo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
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

    public String getSintoma() {
        return sintoma;
    }

    public void setSintoma(String sintoma) {
        this.sintoma = sintoma;
    }

    public Short getEnviarAviso() {
        return enviarAviso;
    }

    public void setEnviarAviso(Short enviarAviso) {
        this.enviarAviso = enviarAviso;
    }

    public String getAviso() {
        return aviso;
    }

    public void setAviso(String aviso) {
        this.aviso = aviso;
    }

    public String getOrden() {
        return orden;
    }

    public void setOrden(String orden) {
        this.orden = orden;
    }

    public Double getCosto() {
        return costo;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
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

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public String getCodigoNovedad() {
        return codigoNovedad;
    }

    public void setCodigoNovedad(String codigoNovedad) {
        this.codigoNovedad = codigoNovedad;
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

    // @XmlTransient keeps the history list out of XML built from this entity. Each history entry
    // still carries its parent through idNovedad, so marshalling does not loop between the two.
    @XmlTransient
    public List<RmdNovedadesHistorico> getRmdNovedadesHistoricoList() {
        return rmdNovedadesHistoricoList;
    }

    public void setRmdNovedadesHistoricoList(List<RmdNovedadesHistorico> rmdNovedadesHistoricoList) {
        this.rmdNovedadesHistoricoList = rmdNovedadesHistoricoList;
    }

    @Override
    public int hashCode() {
        // Uses only id: an Integer hashes to its own value, so id 42 gives 42, and a null id gives
        // 0, which every unsaved instance then shares.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RmdNovedades)) {
            // Also taken for null, since instanceof is false for null.
            return false;
        }
        RmdNovedades other = (RmdNovedades) object;
        // Ids match only when both are null or Integer.equals holds: 5 and 5 match, 5 and null do
        // not, and two instances with null ids compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the id, so id 7 gives
        // cl.cgs.engine.jpa.RmdNovedades[ id=7 ] and a null id prints as id=null.
        return "cl.cgs.engine.jpa.RmdNovedades[ id=" + id + " ]";
    }
    
}
