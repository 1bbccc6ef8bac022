/*
 * Maps one row of propiedades, holding two numeric tolerances and a correction flag, to a JPA
 * entity that JAXB can marshal as XML. The Root rows that reference this row are reached through
 * an inverse collection, which is kept out of the XML. Named queries match exactly on the key or
 * on each single column, and equality rests on the generated key alone.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "propiedades")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Propiedades.findAll", query = "SELECT p FROM Propiedades p"),
    @NamedQuery(name = "Propiedades.findByIdPropiedad", query = "SELECT p FROM Propiedades p WHERE p.idPropiedad = :idPropiedad"),
    @NamedQuery(name = "Propiedades.findByOverlapTolerance", query = "SELECT p FROM Propiedades p WHERE p.overlapTolerance = :overlapTolerance"),
    @NamedQuery(name = "Propiedades.findByDurationTolerance", query = "SELECT p FROM Propiedades p WHERE p.durationTolerance = :durationTolerance"),
    @NamedQuery(name = "Propiedades.findByLeftCorrection", query = "SELECT p FROM Propiedades p WHERE p.leftCorrection = :leftCorrection")})
public class Propiedades implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database assigns the key on insert; it is null on a new instance until persisted and
    // flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_propiedad")
    private Integer idPropiedad;
    // Both tolerances and the flag are wrapper types with no constraint, so each may be null, and
    // unboxing a null one throws NullPointerException.
    @Column(name = "overlap_tolerance")
    private Double overlapTolerance;
    @Column(name = "duration_tolerance")
    private Double durationTolerance;
    @Column(name = "left_correction")
    private Boolean leftCorrection;
    // Inverse side: the idPropiedad field of Root owns the foreign key, so changing this list
    // alone writes nothing; it loads lazily by default.
    @OneToMany(mappedBy = "idPropiedad")
    private List<Root> rootList;

    public Propiedades() {
    }

    public Propiedades(Integer idPropiedad) {
        this.idPropiedad = idPropiedad;
    }

    public Integer getIdPropiedad() {
        return idPropiedad;
    }

    public void setIdPropiedad(Integer idPropiedad) {
        this.idPropiedad = idPropiedad;
    }

    public Double getOverlapTolerance() {
        return overlapTolerance;
    }

    public void setOverlapTolerance(Double overlapTolerance) {
        this.overlapTolerance = overlapTolerance;
    }

    public Double getDurationTolerance() {
        return durationTolerance;
    }

    public void setDurationTolerance(Double durationTolerance) {
        this.durationTolerance = durationTolerance;
    }

    public Boolean getLeftCorrection() {
        return leftCorrection;
    }

    public void setLeftCorrection(Boolean leftCorrection) {
        this.leftCorrection = leftCorrection;
    }

    @XmlTransient
    public List<Root> getRootList() {
        return rootList;
    }

    public void setRootList(List<Root> rootList) {
        this.rootList = rootList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key is hashed, consistent with equals; null gives 0.
        hash += (idPropiedad != null ? idPropiedad.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Propiedades)) {
            return false;
        }
        Propiedades other = (Propiedades) object;
        // Keyless instances compare equal to each other; otherwise the keys decide.
        if ((this.idPropiedad == null && other.idPropiedad != null) || (this.idPropiedad != null && !this.idPropiedad.equals(other.idPropiedad))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Propiedades[ idPropiedad=" + idPropiedad + " ]";
    }
    
}
