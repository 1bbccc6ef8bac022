/*
 * Maps one row of plantas_attributes, a single string value tagged with two integer references,
 * and JAXB can marshal it as XML. The references are plain Integer columns rather than mapped
 * relations, so loading a row never loads another entity, and lookups go through the raw numbers.
 * Named queries match rows exactly by key, by either reference or by value, and equality rests on
 * the generated key alone.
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
@Table(name = "plantas_attributes")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PlantasAttributes.findAll", query = "SELECT p FROM PlantasAttributes p"),
    @NamedQuery(name = "PlantasAttributes.findByIdPlantaAttribute", query = "SELECT p FROM PlantasAttributes p WHERE p.idPlantaAttribute = :idPlantaAttribute"),
    @NamedQuery(name = "PlantasAttributes.findByIdPlanta", query = "SELECT p FROM PlantasAttributes p WHERE p.idPlanta = :idPlanta"),
    @NamedQuery(name = "PlantasAttributes.findByIdPlantaAttributeType", query = "SELECT p FROM PlantasAttributes p WHERE p.idPlantaAttributeType = :idPlantaAttributeType"),
    @NamedQuery(name = "PlantasAttributes.findByValue", query = "SELECT p FROM PlantasAttributes p WHERE p.value = :value")})
public class PlantasAttributes implements Serializable {
    private static final long serialVersionUID = 1L;
    // Assigned by the database on insert; a new instance holds null here until persisted and
    // flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_planta_attribute")
    private Integer idPlantaAttribute;
    // No constraint applies, so both reference columns may be null.
    @Column(name = "id_planta")
    private Integer idPlanta;
    @Column(name = "id_planta_attribute_type")
    private Integer idPlantaAttributeType;
    // Only an upper bound of 100 characters is checked, so null and the empty string both pass
    // validation.
    @Size(max = 100)
    @Column(name = "value")
    private String value;

    public PlantasAttributes() {
    }

    public PlantasAttributes(Integer idPlantaAttribute) {
        this.idPlantaAttribute = idPlantaAttribute;
    }

    public Integer getIdPlantaAttribute() {
        return idPlantaAttribute;
    }

    public void setIdPlantaAttribute(Integer idPlantaAttribute) {
        this.idPlantaAttribute = idPlantaAttribute;
    }

    public Integer getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(Integer idPlanta) {
        this.idPlanta = idPlanta;
    }

    public Integer getIdPlantaAttributeType() {
        return idPlantaAttributeType;
    }

    public void setIdPlantaAttributeType(Integer idPlantaAttributeType) {
        this.idPlantaAttributeType = idPlantaAttributeType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The key alone feeds the hash, consistent with equals; null gives 0.
        hash += (idPlantaAttribute != null ? idPlantaAttribute.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PlantasAttributes)) {
            return false;
        }
        PlantasAttributes other = (PlantasAttributes) object;
        // Two instances that both lack a key fall through to true; otherwise the keys must be
        // equal.
        if ((this.idPlantaAttribute == null && other.idPlantaAttribute != null) || (this.idPlantaAttribute != null && !this.idPlantaAttribute.equals(other.idPlantaAttribute))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.PlantasAttributes[ idPlantaAttribute=" + idPlantaAttribute + " ]";
    }
    
}
