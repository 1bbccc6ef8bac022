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
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table cluster_report_config: the cluster strategy (metric and unit type) of the
 * automatic cluster reports of a plant, one row per plant.
 */
@Entity
@Table(name = "cluster_report_config")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ClusterReportConfig.findAll", query = "SELECT c FROM ClusterReportConfig c"),
    @NamedQuery(name = "ClusterReportConfig.findByIdPlanta", query = "SELECT c FROM ClusterReportConfig c WHERE c.idPlanta = :idPlanta")})
public class ClusterReportConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY key, null until the insert is flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_cluster_report_config")
    private Integer idClusterReportConfig;
    // Stored as text of up to 255 characters. Nothing here checks the pair against the values a
    // ClusterReport records.
    @Size(max = 255)
    @Column(name = "cluster_metric_type")
    private String clusterMetricType;
    @Size(max = 255)
    @Column(name = "cluster_unit_type")
    private String clusterUnitType;
    // Owning side: setting this field writes id_planta. The relation is optional and has no
    // cascade, so the Plantas row must already exist.
    @JoinColumn(name = "id_planta", referencedColumnName = "id_planta")
    @ManyToOne
    private Plantas idPlanta;

    public ClusterReportConfig() {
    }

    public ClusterReportConfig(Integer idClusterReportConfig) {
        this.idClusterReportConfig = idClusterReportConfig;
    }

    public Integer getIdClusterReportConfig() {
        return idClusterReportConfig;
    }

    public void setIdClusterReportConfig(Integer idClusterReportConfig) {
        this.idClusterReportConfig = idClusterReportConfig;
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

    public Plantas getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(Plantas idPlanta) {
        this.idPlanta = idPlanta;
    }

    // The hash is 0 while the id is null and changes after the insert.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idClusterReportConfig != null ? idClusterReportConfig.hashCode() : 0);
        return hash;
    }

    // Compares ids only, so two unsaved configurations are equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ClusterReportConfig)) {
            return false;
        }
        ClusterReportConfig other = (ClusterReportConfig) object;
        if ((this.idClusterReportConfig == null && other.idClusterReportConfig != null) || (this.idClusterReportConfig != null && !this.idClusterReportConfig.equals(other.idClusterReportConfig))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ClusterReportConfig[ idClusterReportConfig=" + idClusterReportConfig + " ]";
    }
}
