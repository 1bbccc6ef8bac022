/*
 * Maps rows of the indicators_type table to a JPA entity that is also an XML root element, with
 * three named JPQL queries that fetch all rows or filter by id or by exact name. The id is filled
 * in by the database on insert, and equality and hashing rest on that id alone. Two inverse
 * one-to-many lists expose the indicator rows and the usage rows that point back at a type, and
 * only the usage list cascades entity operations.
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
    @NamedQuery(name = "IndicatorsType.findAll", query = "SELECT i FROM IndicatorsType i"),
    @NamedQuery(name = "IndicatorsType.findByIdIndicatorType", query = "SELECT i FROM IndicatorsType i WHERE i.idIndicatorType = :idIndicatorType"),
    @NamedQuery(name = "IndicatorsType.findByName", query = "SELECT i FROM IndicatorsType i WHERE i.name = :name")})
public class IndicatorsType implements Serializable {
    private static final long serialVersionUID = 1L;
    // This is null until the entity is persisted, because the IDENTITY strategy lets the
    // database's auto-increment column assign the value on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_indicator_type")
    private Integer idIndicatorType;
    @Size(max = 100)
    @Column(name = "name")
    private String name;
    // Stored as a large object column; validation rejects text longer than 65535 characters, while
    // null passes.
    @Lob
    @Size(max = 65535)
    @Column(name = "description")
    private String description;
    // Inverse side: Indicators owns the foreign key through its idIndicatorType field, so adding
    // to or removing from this list alone changes nothing in the database.
    @OneToMany(mappedBy = "idIndicatorType")
    private List<Indicators> indicatorsList;
    // Cascade ALL carries persist, merge, remove and refresh on a type to each usage row in this
    // list.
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

    // Left out of XML output, while the list stays reachable through JPA; the same holds for the
    // usage list below.
    @XmlTransient
    public List<Indicators> getIndicatorsList() {
        return indicatorsList;
    }

    public void setIndicatorsList(List<Indicators> indicatorsList) {
        this.indicatorsList = indicatorsList;
    }

    @XmlTransient
    public List<RmsIndicatorUsage> getRmsIndicatorUsageList() {
        return rmsIndicatorUsageList;
    }

    public void setRmsIndicatorUsageList(List<RmsIndicatorUsage> rmsIndicatorUsageList) {
        this.rmsIndicatorUsageList = rmsIndicatorUsageList;
    }

    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 when the id is null, which keeps it consistent with
        // equals, since equals compares only ids.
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
