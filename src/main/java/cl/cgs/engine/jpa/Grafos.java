/*
 * Maps each row of the grafos table to a JPA entity that JAXB can also marshal as an XML root
 * element. Each named query filters on one column, with the parameter named after the field.
 * findByIdRoot compares the Root association, so its parameter must be a Root entity, while
 * findByIdPadre takes a plain Integer because idPadre is a bare column. The two one-to-many lists
 * are the inverse side of relations owned by Plantas and UsuariosPerfilesNodos through their
 * idGrafo fields. Identity and hashing rest only on idGrafo, which the database assigns on insert.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "grafos")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Grafos.findAll", query = "SELECT g FROM Grafos g"),
    @NamedQuery(name = "Grafos.findByIdGrafo", query = "SELECT g FROM Grafos g WHERE g.idGrafo = :idGrafo"),
    @NamedQuery(name = "Grafos.findByNombreGrafo", query = "SELECT g FROM Grafos g WHERE g.nombreGrafo = :nombreGrafo"),
    @NamedQuery(name = "Grafos.findByIdPadre", query = "SELECT g FROM Grafos g WHERE g.idPadre = :idPadre"),
    @NamedQuery(name = "Grafos.findByIdRoot", query = "SELECT g FROM Grafos g WHERE g.idRoot = :idRoot"),
    @NamedQuery(name = "Grafos.findByContainerDeleted", query = "SELECT g FROM Grafos g WHERE g.containerDeleted = :containerDeleted"),
    @NamedQuery(name = "Grafos.findByEliminado", query = "SELECT g FROM Grafos g WHERE g.eliminado = :eliminado"),
    @NamedQuery(name = "Grafos.findByMarkerLevel", query = "SELECT g FROM Grafos g WHERE g.markerLevel = :markerLevel"),
    @NamedQuery(name = "Grafos.findByIdGeo", query = "SELECT g FROM Grafos g WHERE g.idGeo = :idGeo")})
public class Grafos implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null until the entity is persisted, because the IDENTITY strategy leaves generation to the
    // database column; the value is readable only after the insert is flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_grafo")
    private Integer idGrafo;
    // Bean validation rejects a null, empty or over-100-character name when the entity is
    // validated on persist or update.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "nombre_grafo")
    private String nombreGrafo;
    @Column(name = "id_padre")
    private Integer idPadre;
    @Column(name = "container_deleted")
    private Boolean containerDeleted;
    @Column(name = "eliminado")
    private Boolean eliminado;
    // Primitive, so it holds 0 until set rather than null; the same holds for idGeo.
    @Basic(optional = false)
    @NotNull
    @Column(name = "marker_level")
    private int markerLevel;
    @Basic(optional = false)
    @NotNull
    @Column(name = "id_geo")
    private int idGeo;
    // Inverse side, with the foreign key in Plantas.idGrafo, so adding to this list alone writes
    // nothing; set the owning field on each Plantas. Its getter is hidden from XML by
    // @XmlTransient.
    @OneToMany(mappedBy = "idGrafo")
    private List<Plantas> plantasList;
    // Owning side of the link to Root, stored in the id_root column.
    @JoinColumn(name = "id_root", referencedColumnName = "id_root")
    @ManyToOne
    private Root idRoot;
    @OneToMany(mappedBy = "idGrafo")
    private List<UsuariosPerfilesNodos> usuariosPerfilesNodosList;

    public Grafos() {
    }

    public Grafos(Integer idGrafo) {
        this.idGrafo = idGrafo;
    }

    // Fills the columns declared not optional; the other fields stay null until set.
    public Grafos(Integer idGrafo, String nombreGrafo, int markerLevel, int idGeo) {
        this.idGrafo = idGrafo;
        this.nombreGrafo = nombreGrafo;
        this.markerLevel = markerLevel;
        this.idGeo = idGeo;
    }

    public Integer getIdGrafo() {
        return idGrafo;
    }

    public void setIdGrafo(Integer idGrafo) {
        this.idGrafo = idGrafo;
    }

    public String getNombreGrafo() {
        return nombreGrafo;
    }

    public void setNombreGrafo(String nombreGrafo) {
        this.nombreGrafo = nombreGrafo;
    }

    public Integer getIdPadre() {
        return idPadre;
    }

    public void setIdPadre(Integer idPadre) {
        this.idPadre = idPadre;
    }

    public Boolean getContainerDeleted() {
        return containerDeleted;
    }

    public void setContainerDeleted(Boolean containerDeleted) {
        this.containerDeleted = containerDeleted;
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

    @XmlTransient
    public List<Plantas> getPlantasList() {
        return plantasList;
    }

    public void setPlantasList(List<Plantas> plantasList) {
        this.plantasList = plantasList;
    }

    public Root getIdRoot() {
        return idRoot;
    }

    public void setIdRoot(Root idRoot) {
        this.idRoot = idRoot;
    }

    @XmlTransient
    public List<UsuariosPerfilesNodos> getUsuariosPerfilesNodosList() {
        return usuariosPerfilesNodosList;
    }

    public void setUsuariosPerfilesNodosList(List<UsuariosPerfilesNodos> usuariosPerfilesNodosList) {
        this.usuariosPerfilesNodosList = usuariosPerfilesNodosList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode is the value itself, so idGrafo 7 gives 7 and a null id gives 0.
        hash += (idGrafo != null ? idGrafo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Grafos)) {
            return false;
        }
        Grafos other = (Grafos) object;
        // Returns false if exactly one id is null, or if both are set and differ; two instances
        // with null ids pass and compare equal.
        if ((this.idGrafo == null && other.idGrafo != null) || (this.idGrafo != null && !this.idGrafo.equals(other.idGrafo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id appears, so an unsaved instance prints idGrafo=null.
        return "cl.cgs.engine.jpa.Grafos[ idGrafo=" + idGrafo + " ]";
    }
    
}
