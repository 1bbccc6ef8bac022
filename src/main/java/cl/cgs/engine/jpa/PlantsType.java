/*
 * Maps a plant type as a generated key plus a name of up to 100 characters, read only through
 * findAll among the named queries.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table plants_type: the kind of a plant.
 */
@Entity
@Table(name = "plants_type")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PlantsType.findAll", query = "SELECT p FROM PlantsType p")})
public class PlantsType implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves this null until the insert is flushed, and equals and hashCode
    // below depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_plants_type")
    private Integer idPlantsType;
    // A null name passes the @Size check.
    @Size(max = 100)
    @Column(name = "name")
    private String name;

    public PlantsType() {
    }

    // Key-only instance, equal by equals below to any loaded type with that key.
    public PlantsType(Integer idPlantsType) {
        this.idPlantsType = idPlantsType;
    }

    public Integer getIdPlantsType() {
        return idPlantsType;
    }

    public void setIdPlantsType(Integer idPlantsType) {
        this.idPlantsType = idPlantsType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // The hash is 0 while unsaved and the key's value after that, so key 2 hashes to 2.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idPlantsType != null ? idPlantsType.hashCode() : 0);
        return hash;
    }

    // The name takes no part: two types with key 2 are equal, and two unsaved ones are equal to
    // each other.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PlantsType)) {
            return false;
        }
        PlantsType other = (PlantsType) object;
        if ((this.idPlantsType == null && other.idPlantsType != null) || (this.idPlantsType != null && !this.idPlantsType.equals(other.idPlantsType))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.PlantsType[ idPlantsType=" + idPlantsType + " ]";
    }
}
