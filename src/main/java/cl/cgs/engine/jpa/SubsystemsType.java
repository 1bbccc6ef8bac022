/*
 * Maps the subsystems_type table: an identity-generated key, a name of at most 100 characters, and
 * the inverse side of the link held in Subsystems.idSubsystemType. Three named queries fetch all
 * types or look one up by id or by name, and equality and hashing use the id only.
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
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "subsystems_type")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "SubsystemsType.findAll", query = "SELECT s FROM SubsystemsType s"),
    @NamedQuery(name = "SubsystemsType.findByIdSubsystemType", query = "SELECT s FROM SubsystemsType s WHERE s.idSubsystemType = :idSubsystemType"),
    @NamedQuery(name = "SubsystemsType.findByName", query = "SELECT s FROM SubsystemsType s WHERE s.name = :name")})
public class SubsystemsType implements Serializable {
    private static final long serialVersionUID = 1L;
    // Filled by the database on insert through IDENTITY; null before the entity is persisted and
    // flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_subsystem_type")
    private Integer idSubsystemType;
    @Size(max = 100)
    @Column(name = "name")
    private String name;
    // Inverse side only: Subsystems.idSubsystemType owns the id_subsystem_type column. Adding or
    // removing a Subsystems here without setting that field does not change the stored link.
    @OneToMany(mappedBy = "idSubsystemType")
    private List<Subsystems> subsystemsList;

    public SubsystemsType() {
    }

    public SubsystemsType(Integer idSubsystemType) {
        this.idSubsystemType = idSubsystemType;
    }

    public Integer getIdSubsystemType() {
        return idSubsystemType;
    }

    public void setIdSubsystemType(Integer idSubsystemType) {
        this.idSubsystemType = idSubsystemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Kept out of XML, so marshalling a Subsystems includes its type but not the type's list of
    // subsystems.
    @XmlTransient
    public List<Subsystems> getSubsystemsList() {
        return subsystemsList;
    }

    public void setSubsystemsList(List<Subsystems> subsystemsList) {
        this.subsystemsList = subsystemsList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Same scheme as Subsystems: type id 3 hashes to 3 and a null id to 0.
        hash += (idSubsystemType != null ? idSubsystemType.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SubsystemsType)) {
            return false;
        }
        SubsystemsType other = (SubsystemsType) object;
        // Two types are equal exactly when their ids match, or when both ids are null; the name is
        // never compared.
        if ((this.idSubsystemType == null && other.idSubsystemType != null) || (this.idSubsystemType != null && !this.idSubsystemType.equals(other.idSubsystemType))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SubsystemsType[ idSubsystemType=" + idSubsystemType + " ]";
    }
    
}
