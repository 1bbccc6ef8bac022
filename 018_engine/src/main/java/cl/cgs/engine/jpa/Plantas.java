/*
 * Maps one row of the plantas table to a JPA entity that JAXB can also marshal as XML. Scalar
 * columns are plain fields with getters and setters. The grafo, chain and plant-type columns
 * resolve to the related entity objects, and the user-profile rows that point back here form an
 * inverse collection. Named queries give exact-match lookups on each scalar column, and identity,
 * equality and hashing rest on the database-generated key alone.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "plantas")
@XmlRootElement
@NamedQueries({
    // Each named query compares one field with "=" against a parameter bound under the name after
    // the colon; binding null matches no rows, since SQL equality with NULL is never true.
    @NamedQuery(name = "Plantas.findAll", query = "SELECT p FROM Plantas p"),
    @NamedQuery(name = "Plantas.findByIdPlanta", query = "SELECT p FROM Plantas p WHERE p.idPlanta = :idPlanta"),
    @NamedQuery(name = "Plantas.findByNombrePlanta", query = "SELECT p FROM Plantas p WHERE p.nombrePlanta = :nombrePlanta"),
    @NamedQuery(name = "Plantas.findByNombreRmesFile", query = "SELECT p FROM Plantas p WHERE p.nombreRmesFile = :nombreRmesFile"),
    @NamedQuery(name = "Plantas.findByFechaCreada", query = "SELECT p FROM Plantas p WHERE p.fechaCreada = :fechaCreada"),
    @NamedQuery(name = "Plantas.findByFechaModificada", query = "SELECT p FROM Plantas p WHERE p.fechaModificada = :fechaModificada"),
    @NamedQuery(name = "Plantas.findByNickname", query = "SELECT p FROM Plantas p WHERE p.nickname = :nickname"),
    @NamedQuery(name = "Plantas.findByEliminado", query = "SELECT p FROM Plantas p WHERE p.eliminado = :eliminado"),
    @NamedQuery(name = "Plantas.findByMarkerLevel", query = "SELECT p FROM Plantas p WHERE p.markerLevel = :markerLevel"),
    @NamedQuery(name = "Plantas.findByIdGeo", query = "SELECT p FROM Plantas p WHERE p.idGeo = :idGeo")})
public class Plantas implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the database assigns the key on insert, so a new instance keeps a
    // null idPlanta until it is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_planta")
    private Integer idPlanta;
    // Bean Validation rejects null, an empty string, or more than 100 characters here when the
    // entity is validated.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "nombre_planta")
    private String nombrePlanta;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 50)
    @Column(name = "nombre_rmes_file")
    private String nombreRmesFile;
    // TIMESTAMP keeps both the date and the time of day; nothing in this class fills it, so it has
    // to be set before the entity passes validation.
    @Basic(optional = false)
    @NotNull
    @Column(name = "fecha_creada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCreada;
    @Basic(optional = false)
    @NotNull
    @Column(name = "fecha_modificada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaModificada;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "nickname")
    private String nickname;
    // Unlike the other scalar columns this flag has no constraint and may be null, and
    // findByEliminado with true or false returns no rows whose value is NULL.
    @Column(name = "eliminado")
    private Boolean eliminado;
    // Held as a primitive int, so it reads 0 when never set rather than null.
    @Basic(optional = false)
    @NotNull
    @Column(name = "marker_level")
    private int markerLevel;
    @Basic(optional = false)
    @NotNull
    @Column(name = "id_geo")
    private int idGeo;
    // Holds the whole related Grafos entity, not its key; the id_grafo column is written from that
    // entity's id_grafo, and a @ManyToOne is fetched eagerly by default.
    @JoinColumn(name = "id_grafo", referencedColumnName = "id_grafo")
    @ManyToOne
    private Grafos idGrafo;
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;
    // The foreign key column id_tipo_planta points at id_plants_type on the PlantsType side, so
    // the column names on the two sides differ.
    @JoinColumn(name = "id_tipo_planta", referencedColumnName = "id_plants_type")
    @ManyToOne
    private PlantsType idTipoPlanta;
    // Inverse side of the relation: the foreign key belongs to the idPlanta field of
    // UsuariosPerfilesPlantas, so changing this list alone writes nothing to the database; it
    // loads lazily by default.
    @OneToMany(mappedBy = "idPlanta")
    private List<UsuariosPerfilesPlantas> usuariosPerfilesPlantasList;

    public Plantas() {
    }

    public Plantas(Integer idPlanta) {
        this.idPlanta = idPlanta;
    }

    // Sets every column marked non-optional; eliminado and the three relations stay null until
    // their setters are called.
    public Plantas(Integer idPlanta, String nombrePlanta, String nombreRmesFile, Date fechaCreada, Date fechaModificada, String nickname, int markerLevel, int idGeo) {
        this.idPlanta = idPlanta;
        this.nombrePlanta = nombrePlanta;
        this.nombreRmesFile = nombreRmesFile;
        this.fechaCreada = fechaCreada;
        this.fechaModificada = fechaModificada;
        this.nickname = nickname;
        this.markerLevel = markerLevel;
        this.idGeo = idGeo;
    }

    public Integer getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(Integer idPlanta) {
        this.idPlanta = idPlanta;
    }

    public String getNombrePlanta() {
        return nombrePlanta;
    }

    public void setNombrePlanta(String nombrePlanta) {
        this.nombrePlanta = nombrePlanta;
    }

    public String getNombreRmesFile() {
        return nombreRmesFile;
    }

    public void setNombreRmesFile(String nombreRmesFile) {
        this.nombreRmesFile = nombreRmesFile;
    }

    public Date getFechaCreada() {
        return fechaCreada;
    }

    public void setFechaCreada(Date fechaCreada) {
        this.fechaCreada = fechaCreada;
    }

    public Date getFechaModificada() {
        return fechaModificada;
    }

    public void setFechaModificada(Date fechaModificada) {
        this.fechaModificada = fechaModificada;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Boolean getEliminado() {
        return eliminado;
    }

    public void setEliminado(Boolean eliminado) {
        this.eliminado = eliminado;
    }

    public int getMarkerLevel() {
        return markerLevel;
    }

    public void setMarkerLevel(int markerLevel) {
        this.markerLevel = markerLevel;
    }

    public int getIdGeo() {
        return idGeo;
    }

    public void setIdGeo(int idGeo) {
        this.idGeo = idGeo;
    }

    public Grafos getIdGrafo() {
        return idGrafo;
    }

    public void setIdGrafo(Grafos idGrafo) {
        this.idGrafo = idGrafo;
    }

    public Chains getIdChain() {
        return idChain;
    }

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }

    public PlantsType getIdTipoPlanta() {
        return idTipoPlanta;
    }

    public void setIdTipoPlanta(PlantsType idTipoPlanta) {
        this.idTipoPlanta = idTipoPlanta;
    }

    // @XmlTransient keeps this collection out of the XML produced for a plant.
    @XmlTransient
    public List<UsuariosPerfilesPlantas> getUsuariosPerfilesPlantasList() {
        return usuariosPerfilesPlantasList;
    }

    public void setUsuariosPerfilesPlantasList(List<UsuariosPerfilesPlantas> usuariosPerfilesPlantasList) {
        this.usuariosPerfilesPlantasList = usuariosPerfilesPlantasList;
    }

    // Uses only idPlanta, matching equals; a null key hashes to 0, so every unsaved instance lands
    // in the same bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idPlanta != null ? idPlanta.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Plantas)) {
            return false;
        }
        Plantas other = (Plantas) object;
        // Returns false when exactly one key is null or both are set and differ; two instances
        // that both lack a key fall through and compare equal.
        if ((this.idPlanta == null && other.idPlanta != null) || (this.idPlanta != null && !this.idPlanta.equals(other.idPlanta))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so logging an instance never touches the lazy user-profile list.
        return "cl.cgs.engine.jpa.Plantas[ idPlanta=" + idPlanta + " ]";
    }
    
}
