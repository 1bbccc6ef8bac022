/*
 * Maps each row of table rmd_novedades_historico to a JPA entity. It declares a named JPQL query
 * per column, each filtering by exact equality. It repeats the columns of RmdNovedades, except
 * that aviso and orden are integers here and comentario and activa are required. Each row must
 * also point at a parent RmdNovedades through the id_novedad foreign key. That reference is the
 * owning side of the parent's history list, so setting it here is what stores the link. Equality,
 * hash and the text form depend only on the generated id.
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
@Table(name = "rmd_novedades_historico")
@XmlRootElement
@NamedQueries({
    // Prefixed with RmdNovedadesHistorico so the names stay apart from the parent's queries.
    // findByAviso and findByOrden take Integer parameters here, and no named query in this list
    // filters by idNovedad.
    @NamedQuery(name = "RmdNovedadesHistorico.findAll", query = "SELECT r FROM RmdNovedadesHistorico r"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByValidar", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.validar = :validar"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByFechaInicio", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.fechaInicio = :fechaInicio"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByCodigoEquipo", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.codigoEquipo = :codigoEquipo"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByTipo", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.tipo = :tipo"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByModo", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.modo = :modo"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByCausa", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.causa = :causa"),
    @NamedQuery(name = "RmdNovedadesHistorico.findBySintoma", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.sintoma = :sintoma"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByEnviarAviso", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.enviarAviso = :enviarAviso"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByAviso", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.aviso = :aviso"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByOrden", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.orden = :orden"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByCosto", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.costo = :costo"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByUsuarioUltimaMod", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.usuarioUltimaMod = :usuarioUltimaMod"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByFechaUltimaMod", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.fechaUltimaMod = :fechaUltimaMod"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByComentario", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.comentario = :comentario"),
    @NamedQuery(name = "RmdNovedadesHistorico.findByActiva", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.activa = :activa"),
    @NamedQuery(name = "RmdNovedadesHistorico.findById", query = "SELECT r FROM RmdNovedadesHistorico r WHERE r.id = :id")})
public class RmdNovedadesHistorico implements Serializable {

    private static final long serialVersionUID = 1L;
    // Primitive short, so it cannot be null and is 0 until set; optional=false and @NotNull keep
    // the column required.
    @Basic(optional = false)
    @NotNull
    @Column(name = "validar")
    private short validar;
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
    @Column(name = "enviar_aviso")
    private Short enviarAviso;
    // Integer here, while aviso and orden in RmdNovedades are Strings of up to 100 characters, so
    // copying values between the two entities needs a conversion.
    @Column(name = "aviso")
    private Integer aviso;
    @Column(name = "orden")
    private Integer orden;
    @Column(name = "costo")
    private Double costo;
    @Size(max = 100)
    @Column(name = "usuario_ultima_mod")
    private String usuarioUltimaMod;
    @Column(name = "fecha_ultima_mod")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaUltimaMod;
    // Required here, 1 to 500 characters, whereas the same column in RmdNovedades is optional; an
    // empty string fails the minimum.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 500)
    @Column(name = "comentario")
    private String comentario;
    // Primitive and required, unlike the nullable Short activa of RmdNovedades, so a new instance
    // holds 0 until set.
    @Basic(optional = false)
    @NotNull
    @Column(name = "activa")
    private short activa;
    // Null until the database assigns it from an identity column on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Owning side of the parent's rmdNovedadesHistoricoList: id_novedad is filled from the
    // referenced entity's id, and optional=false makes the provider reject a row whose parent is
    // null. It is not marked @XmlTransient, so XML for a history row includes its parent.
    @JoinColumn(name = "id_novedad", referencedColumnName = "id")
    @ManyToOne(optional = false)
    private RmdNovedades idNovedad;

    // No-argument constructor that JPA uses to build instances when it loads rows.
    public RmdNovedadesHistorico() {
    }

    public RmdNovedadesHistorico(Integer id) {
        this.id = id;
    }

    // Fills every required column except idNovedad, which still has to be set through setIdNovedad
    // before the row can be stored.
    public RmdNovedadesHistorico(Integer id, short validar, String codigoEquipo, String comentario, short activa) {
        this.id = id;
        this.validar = validar;
        this.codigoEquipo = codigoEquipo;
        this.comentario = comentario;
        this.activa = activa;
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

    public Integer getAviso() {
        return aviso;
    }

    public void setAviso(Integer aviso) {
        this.aviso = aviso;
    }

    public Integer getOrden() {
        return orden;
    }

    public void setOrden(Integer orden) {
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

    public RmdNovedades getIdNovedad() {
        return idNovedad;
    }

    // Changes only this side, and that is enough for the stored link. The parent's in-memory list
    // is left as it was and must be updated separately if it is read in the same session.
    public void setIdNovedad(RmdNovedades idNovedad) {
        this.idNovedad = idNovedad;
    }

    @Override
    public int hashCode() {
        // Uses only id: an Integer hashes to its own value, so id 42 gives 42, and every unsaved
        // instance with a null id gives 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RmdNovedadesHistorico)) {
            // Also taken for null, since instanceof is false for null.
            return false;
        }
        RmdNovedadesHistorico other = (RmdNovedadesHistorico) object;
        // Ids match only when both are null or Integer.equals holds: 5 and 5 match, 5 and null do
        // not, and two unsaved instances with null ids compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the id, so id 3 gives
        // cl.cgs.engine.jpa.RmdNovedadesHistorico[ id=3 ] and a null id prints as id=null.
        return "cl.cgs.engine.jpa.RmdNovedadesHistorico[ id=" + id + " ]";
    }
    
}
