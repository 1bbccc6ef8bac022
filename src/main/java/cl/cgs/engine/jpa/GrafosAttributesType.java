/*
 * Maps the grafos_attributes_type table, pairing a database-generated id with an optional name of
 * up to 100 characters. Its id is the number stored in GrafosAttributes.idGrafoAttributeType, but
 * no JPA relation joins the two, so lookups go through the named queries by id or by name.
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
@Table(name = "grafos_attributes_type")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "GrafosAttributesType.findAll", query = "SELECT g FROM GrafosAttributesType g"),
    @NamedQuery(name = "GrafosAttributesType.findByIdGrafoAttributeType", query = "SELECT g FROM GrafosAttributesType g WHERE g.idGrafoAttributeType = :idGrafoAttributeType"),
    @NamedQuery(name = "GrafosAttributesType.findByName", query = "SELECT g FROM GrafosAttributesType g WHERE g.name = :name")})
public class GrafosAttributesType implements Serializable {
    private static final long serialVersionUID = 1L;
    // Assigned by the database identity column on insert; null before then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_grafo_attribute_type")
    private Integer idGrafoAttributeType;
    // findByName compares with JPQL equality, so the whole stored text must match the parameter.
    @Size(max = 100)
    @Column(name = "name")
    private String name;

    public GrafosAttributesType() {
    }

    public GrafosAttributesType(Integer idGrafoAttributeType) {
        this.idGrafoAttributeType = idGrafoAttributeType;
    }

    public Integer getIdGrafoAttributeType() {
        return idGrafoAttributeType;
    }

    public void setIdGrafoAttributeType(Integer idGrafoAttributeType) {
        this.idGrafoAttributeType = idGrafoAttributeType;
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
        // A null id contributes 0, so all unsaved instances share one hash bucket.
        hash += (idGrafoAttributeType != null ? idGrafoAttributeType.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GrafosAttributesType)) {
            return false;
        }
        GrafosAttributesType other = (GrafosAttributesType) object;
        // Two null ids count as equal; one null id, or two different values, returns false.
        if ((this.idGrafoAttributeType == null && other.idGrafoAttributeType != null) || (this.idGrafoAttributeType != null && !this.idGrafoAttributeType.equals(other.idGrafoAttributeType))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name with the id only.
        return "cl.cgs.engine.jpa.GrafosAttributesType[ idGrafoAttributeType=" + idGrafoAttributeType + " ]";
    }
    
}
