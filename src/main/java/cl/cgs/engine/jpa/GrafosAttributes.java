/*
 * Maps rows of grafos_attributes, each holding one string value tagged with a graph id and an
 * attribute type id. Both ids are plain Integer columns rather than JPA associations. The
 * findByIdGrafo and findByIdGrafoAttributeType queries therefore take integers, and loading a row
 * pulls in no related entities. Equality and hashing depend only on idGrafoAttribute, which the
 * database generates.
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
@Table(name = "grafos_attributes")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "GrafosAttributes.findAll", query = "SELECT g FROM GrafosAttributes g"),
    @NamedQuery(name = "GrafosAttributes.findByIdGrafoAttribute", query = "SELECT g FROM GrafosAttributes g WHERE g.idGrafoAttribute = :idGrafoAttribute"),
    @NamedQuery(name = "GrafosAttributes.findByIdGrafo", query = "SELECT g FROM GrafosAttributes g WHERE g.idGrafo = :idGrafo"),
    @NamedQuery(name = "GrafosAttributes.findByIdGrafoAttributeType", query = "SELECT g FROM GrafosAttributes g WHERE g.idGrafoAttributeType = :idGrafoAttributeType"),
    @NamedQuery(name = "GrafosAttributes.findByValue", query = "SELECT g FROM GrafosAttributes g WHERE g.value = :value")})
public class GrafosAttributes implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null before insert; the IDENTITY column assigns it when the row is written.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_grafo_attribute")
    private Integer idGrafoAttribute;
    // No foreign key mapping here, so nothing at the JPA level checks that the number matches an
    // existing Grafos.idGrafo.
    @Column(name = "id_grafo")
    private Integer idGrafo;
    @Column(name = "id_grafo_attribute_type")
    private Integer idGrafoAttributeType;
    // Nullable; validation rejects only strings longer than 100 characters, and findByValue
    // matches by exact equality.
    @Size(max = 100)
    @Column(name = "value")
    private String value;

    public GrafosAttributes() {
    }

    // Builds an instance that carries only the key, for example to compare against loaded entities
    // with equals.
    public GrafosAttributes(Integer idGrafoAttribute) {
        this.idGrafoAttribute = idGrafoAttribute;
    }

    public Integer getIdGrafoAttribute() {
        return idGrafoAttribute;
    }

    public void setIdGrafoAttribute(Integer idGrafoAttribute) {
        this.idGrafoAttribute = idGrafoAttribute;
    }

    public Integer getIdGrafo() {
        return idGrafo;
    }

    public void setIdGrafo(Integer idGrafo) {
        this.idGrafo = idGrafo;
    }

    public Integer getIdGrafoAttributeType() {
        return idGrafoAttributeType;
    }

    public void setIdGrafoAttributeType(Integer idGrafoAttributeType) {
        this.idGrafoAttributeType = idGrafoAttributeType;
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
        // Same scheme as the other entities: id 12 hashes to 12, and a null id hashes to 0.
        hash += (idGrafoAttribute != null ? idGrafoAttribute.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GrafosAttributes)) {
            return false;
        }
        GrafosAttributes other = (GrafosAttributes) object;
        // Equal when both ids are null or both are equal Integers; any other combination returns
        // false.
        if ((this.idGrafoAttribute == null && other.idGrafoAttribute != null) || (this.idGrafoAttribute != null && !this.idGrafoAttribute.equals(other.idGrafoAttribute))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.GrafosAttributes[ idGrafoAttribute=" + idGrafoAttribute + " ]";
    }
    
}
