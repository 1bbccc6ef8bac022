/*
 * Maps one row of plantas_attributes_type, a generated key and an optional name, to a JPA entity
 * that JAXB can marshal as XML. Named queries fetch all rows or match exactly on key or name, and
 * equality and hashing use only the key.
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

@Entity
@Table(name = "plantas_attributes_type")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PlantasAttributesType.findAll", query = "SELECT p FROM PlantasAttributesType p"),
    @NamedQuery(name = "PlantasAttributesType.findByIdPlantaAttributeType", query = "SELECT p FROM PlantasAttributesType p WHERE p.idPlantaAttributeType = :idPlantaAttributeType"),
    @NamedQuery(name = "PlantasAttributesType.findByName", query = "SELECT p FROM PlantasAttributesType p WHERE p.name = :name")})
public class PlantasAttributesType implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database fills this on insert, leaving it null on a new instance until persisted and
    // flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_planta_attribute_type")
    private Integer idPlantaAttributeType;
    // At most 100 characters; null and empty names pass validation.
    @Size(max = 100)
    @Column(name = "name")
    private String name;

    public PlantasAttributesType() {
    }

    public PlantasAttributesType(Integer idPlantaAttributeType) {
        this.idPlantaAttributeType = idPlantaAttributeType;
    }

    public Integer getIdPlantaAttributeType() {
        return idPlantaAttributeType;
    }

    public void setIdPlantaAttributeType(Integer idPlantaAttributeType) {
        this.idPlantaAttributeType = idPlantaAttributeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes only from the key, matching equals; a null key hashes to 0.
        hash += (idPlantaAttributeType != null ? idPlantaAttributeType.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PlantasAttributesType)) {
            return false;
        }
        PlantasAttributesType other = (PlantasAttributesType) object;
        // Instances with no key on either side compare equal; otherwise the keys decide.
        if ((this.idPlantaAttributeType == null && other.idPlantaAttributeType != null) || (this.idPlantaAttributeType != null && !this.idPlantaAttributeType.equals(other.idPlantaAttributeType))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.PlantasAttributesType[ idPlantaAttributeType=" + idPlantaAttributeType + " ]";
    }
    
}
