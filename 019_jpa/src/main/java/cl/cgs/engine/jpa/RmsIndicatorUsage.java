/*
 * Maps the rms_indicator_usage table to a JPA entity, also marshallable by JAXB, that links one
 * IndicatorsType to four nullable flags. It is the owning side of that link: the id_indicator
 * column is written from idIndicator, and IndicatorsType.rmsIndicatorUsageList only mirrors it.
 * Equality and hashing use just the generated key.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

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
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "rms_indicator_usage")
@XmlRootElement
@NamedQueries({
    // Each flag query binds a Boolean; under SQL comparison rules a row whose column is NULL
    // matches neither true nor false.
    @NamedQuery(name = "RmsIndicatorUsage.findAll", query = "SELECT r FROM RmsIndicatorUsage r"),
    @NamedQuery(name = "RmsIndicatorUsage.findById", query = "SELECT r FROM RmsIndicatorUsage r WHERE r.id = :id"),
    @NamedQuery(name = "RmsIndicatorUsage.findByCalculated", query = "SELECT r FROM RmsIndicatorUsage r WHERE r.calculated = :calculated"),
    @NamedQuery(name = "RmsIndicatorUsage.findByRootNode", query = "SELECT r FROM RmsIndicatorUsage r WHERE r.rootNode = :rootNode"),
    @NamedQuery(name = "RmsIndicatorUsage.findByConfiguration", query = "SELECT r FROM RmsIndicatorUsage r WHERE r.configuration = :configuration"),
    @NamedQuery(name = "RmsIndicatorUsage.findByEquipment", query = "SELECT r FROM RmsIndicatorUsage r WHERE r.equipment = :equipment")})
public class RmsIndicatorUsage implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY key, which is null until the insert is flushed, so it carries no NotNull.
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    // Boolean wrappers rather than primitives, so a flag can be unset (null) as well as true or
    // false; the getters may return null, and unboxing that into a boolean throws a
    // NullPointerException.
    @Column(name = "calculated")
    private Boolean calculated;
    @Column(name = "root_node")
    private Boolean rootNode;
    @Column(name = "configuration")
    private Boolean configuration;
    @Column(name = "equipment")
    private Boolean equipment;
    // optional = false marks the reference as required, and the join matches id_indicator against
    // indicators_type.id_indicator_type. No cascade is set on this side, so the IndicatorsType
    // must already be persisted or managed when the usage is saved.
    @JoinColumn(name = "id_indicator", referencedColumnName = "id_indicator_type")
    @ManyToOne(targetEntity=IndicatorsType.class, optional = false)
    private IndicatorsType idIndicator;

    public RmsIndicatorUsage() {
    }

    // Sets only the key, for building a reference to an existing row; the flags and the indicator
    // stay null.
    public RmsIndicatorUsage(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getCalculated() {
        return calculated;
    }

    public void setCalculated(Boolean calculated) {
        this.calculated = calculated;
    }

    public Boolean getRootNode() {
        return rootNode;
    }

    public void setRootNode(Boolean rootNode) {
        this.rootNode = rootNode;
    }

    public Boolean getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Boolean configuration) {
        this.configuration = configuration;
    }

    public Boolean getEquipment() {
        return equipment;
    }

    public void setEquipment(Boolean equipment) {
        this.equipment = equipment;
    }

    public IndicatorsType getIdIndicator() {
        return idIndicator;
    }

    // Changing the indicator here is what moves the row to another type when flushed; this setter
    // does not update the matching list on IndicatorsType.
    public void setIdIndicator(IndicatorsType idIndicator) {
        this.idIndicator = idIndicator;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RmsIndicatorUsage)) {
            return false;
        }
        RmsIndicatorUsage other = (RmsIndicatorUsage) object;
        // Two usages are equal only when their keys are equal or both keys are null; every other
        // field is ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.RmsIndicatorUsage[ id=" + id + " ]";
    }
    
}
