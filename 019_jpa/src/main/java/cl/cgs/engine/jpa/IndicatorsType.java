/*
 * Maps the indicators_type table to a JPA entity that JAXB can also marshal. It holds a generated
 * integer key, a short name, a long description and the usages that point at it. The usage list is
 * the inverse side of the many-to-one in RmsIndicatorUsage.idIndicator, so that field, not this
 * list, decides the stored foreign key. Equality and hashing rest only on the key, which the
 * database assigns on insert.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "indicators_type")
@XmlRootElement
@NamedQueries({
    // The findBy queries each take one parameter, named as in their WHERE clause, and are run
    // through the entity manager by these names.
    @NamedQuery(name = "IndicatorsType.findAll", query = "SELECT i FROM IndicatorsType i"),
    @NamedQuery(name = "IndicatorsType.findByIdIndicatorType", query = "SELECT i FROM IndicatorsType i WHERE i.idIndicatorType = :idIndicatorType"),
    @NamedQuery(name = "IndicatorsType.findByName", query = "SELECT i FROM IndicatorsType i WHERE i.name = :name")})
public class IndicatorsType implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_indicator_type")
    private Integer idIndicatorType;
    // Bean validation rejects names longer than 100 characters; a null name passes, since Size
    // ignores null.
    @Size(max = 100)
    @Column(name = "name")
    private String name;
    @Lob
    @Size(max = 65535)
    @Column(name = "description")
    private String description;
    // CascadeType.ALL carries persist, merge, remove, refresh and detach from a type to every
    // usage in this list, so removing a type removes those usages too.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idIndicator")
    private List<RmsIndicatorUsage> rmsIndicatorUsageList;

    public IndicatorsType() {
    }

    public IndicatorsType(Integer idIndicatorType) {
        this.idIndicatorType = idIndicatorType;
    }

    public Integer getIdIndicatorType() {
        return idIndicatorType;
    }

    public void setIdIndicatorType(Integer idIndicatorType) {
        this.idIndicatorType = idIndicatorType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // Left out of XML so that marshalling a usage, which includes its indicator type, does not
    // loop back into this list.
    @XmlTransient
    public List<RmsIndicatorUsage> getRmsIndicatorUsageList() {
        return rmsIndicatorUsageList;
    }

    public void setRmsIndicatorUsageList(List<RmsIndicatorUsage> rmsIndicatorUsageList) {
        this.rmsIndicatorUsageList = rmsIndicatorUsageList;
    }

    @Override
    public int hashCode() {
        // Hashes the key alone, giving 0 when it is null, in step with equals, which also compares
        // only the key.
        int hash = 0;
        hash += (idIndicatorType != null ? idIndicatorType.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof IndicatorsType)) {
            return false;
        }
        IndicatorsType other = (IndicatorsType) object;
        if ((this.idIndicatorType == null && other.idIndicatorType != null) || (this.idIndicatorType != null && !this.idIndicatorType.equals(other.idIndicatorType))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.IndicatorsType[ idIndicatorType=" + idIndicatorType + " ]";
    }
    
}
