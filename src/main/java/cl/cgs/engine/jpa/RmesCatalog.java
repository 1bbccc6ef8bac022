/*
 * Maps one rmes_catalog row to an object whose text payload is keyed by a plant id and a graph id.
 * Both keys are plain integers, not entity links. The named queries find rows by either key or by
 * both, and equality and hashing rest on the database-generated id alone.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table rmes_catalog: the catalog (serialized catalog data) of a plant in a graph.
 */
@Entity
@Table(name = "rmes_catalog")
@XmlRootElement
@NamedQueries({
    // Parameter names differ between queries: findByIdPlanta binds its plant value to :id, while
    // findByIdGrafoAndIdPlanta expects :idPlanta and :idGrafo, so setParameter calls must use
    // exactly these names.
    @NamedQuery(name = "RmesCatalog.findAll", query = "SELECT r FROM RmesCatalog r"),
    @NamedQuery(name = "RmesCatalog.findByIdPlanta", query = "SELECT r FROM RmesCatalog r WHERE r.idPlanta = :id"),
    @NamedQuery(name = "RmesCatalog.findByIdGrafoAndIdPlanta", query = "SELECT r FROM RmesCatalog r WHERE r.idPlanta = :idPlanta AND r.idGrafo = :idGrafo"),
    @NamedQuery(name = "RmesCatalog.findByIdGrafo", query = "SELECT r FROM RmesCatalog r WHERE r.idGrafo = :idGrafo")})
public class RmesCatalog implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY leaves the id null on a new instance until the insert runs and the database returns
    // the generated key.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "id_planta")
    private Integer idPlanta;
    @Column(name = "id_grafo")
    private Integer idGrafo;
    // columnDefinition only shapes generated schema; it asks for a TEXT column, and the field
    // carries no @Size, so no length check runs before writes.
    @Column(name = "data", columnDefinition = "TEXT")
    private String data;
    // TIMESTAMP keeps both date and time of day; neither timestamp is filled in by this class, so
    // a new instance holds null until a caller sets it.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_created")
    private Date dateCreated;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_modified")
    private Date dateModified;

    public RmesCatalog() {
    }

    public RmesCatalog(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(Integer idPlanta) {
        this.idPlanta = idPlanta;
    }

    public Integer getIdGrafo() {
        return idGrafo;
    }

    public void setIdGrafo(Integer idGrafo) {
        this.idGrafo = idGrafo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    @Override
    public int hashCode() {
        // The hash equals the id's value, e.g. id 42 gives 42, and is 0 while the id is still
        // null, so the hash of a new instance changes once it is persisted.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RmesCatalog)) {
            return false;
        }
        RmesCatalog other = (RmesCatalog) object;
        // Two instances with null ids compare equal, since neither branch fires; with ids 5 and 5
        // they are equal whatever their other fields hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.RmesCatalog[ id=" + id + " ]";
    }
}
