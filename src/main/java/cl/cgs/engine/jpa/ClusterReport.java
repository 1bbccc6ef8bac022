package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table cluster_report: one KPI cluster report, its period and the cluster
 * strategy (metric and unit type, by constant name) it was calculated with.
 */
@Entity
@Table(name = "cluster_report")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ClusterReport.findAll", query = "SELECT c FROM ClusterReport c")})
public class ClusterReport implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_cluster_report")
    private Integer idClusterReport;
    // Boolean wrapper, so the value may be null. Unboxing getAutomatic() into a boolean throws
    // NullPointerException when it is unset.
    @Column(name = "automatic")
    private Boolean automatic;
    // Metric and unit type are stored as free text of up to 255 characters, not as a relation or
    // enum column. Nothing here checks that the value names a known strategy.
    @Size(max = 255)
    @Column(name = "cluster_metric_type")
    private String clusterMetricType;
    @Size(max = 255)
    @Column(name = "cluster_unit_type")
    private String clusterUnitType;
    // All three dates are stored as TIMESTAMP, keeping both date and time.
    @Column(name = "creation_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationDate;
    // Nothing here requires fromReport to come before toReport, or either to be set.
    @Column(name = "from_report")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fromReport;
    @Column(name = "to_report")
    @Temporal(TemporalType.TIMESTAMP)
    private Date toReport;

    public ClusterReport() {
    }

    public ClusterReport(Integer idClusterReport) {
        this.idClusterReport = idClusterReport;
    }

    public Integer getIdClusterReport() {
        return idClusterReport;
    }

    public void setIdClusterReport(Integer idClusterReport) {
        this.idClusterReport = idClusterReport;
    }

    public Boolean getAutomatic() {
        return automatic;
    }

    public void setAutomatic(Boolean automatic) {
        this.automatic = automatic;
    }

    public String getClusterMetricType() {
        return clusterMetricType;
    }

    public void setClusterMetricType(String clusterMetricType) {
        this.clusterMetricType = clusterMetricType;
    }

    public String getClusterUnitType() {
        return clusterUnitType;
    }

    public void setClusterUnitType(String clusterUnitType) {
        this.clusterUnitType = clusterUnitType;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    // Setters keep the Date object they are given, and getters return that same object. Mutating
    // it afterwards changes this entity.
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getFromReport() {
        return fromReport;
    }

    public void setFromReport(Date fromReport) {
        this.fromReport = fromReport;
    }

    public Date getToReport() {
        return toReport;
    }

    public void setToReport(Date toReport) {
        this.toReport = toReport;
    }

    // The hash is 0 before persist and the generated id after it. Keep the entity out of hashed
    // collections across the insert.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idClusterReport != null ? idClusterReport.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ClusterReport)) {
            return false;
        }
        ClusterReport other = (ClusterReport) object;
        // Equality rests on the id alone, so any two unsaved reports are equal.
        if ((this.idClusterReport == null && other.idClusterReport != null) || (this.idClusterReport != null && !this.idClusterReport.equals(other.idClusterReport))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ClusterReport[ idClusterReport=" + idClusterReport + " ]";
    }
}
