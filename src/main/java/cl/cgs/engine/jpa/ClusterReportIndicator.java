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
 * JPA entity for table cluster_report_indicator: the values (JSON text) of one indicator of one cluster
 * (by the code of its list of subsystems) in a cluster report, for one metric (ytd, mtd, month...).
 */
@Entity
@Table(name = "cluster_report_indicator")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ClusterReportIndicator.findAll", query = "SELECT c FROM ClusterReportIndicator c")})
public class ClusterReportIndicator implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_cluster_report_indicator")
    private Integer idClusterReportIndicator;
    // columnDefinition shapes only generated DDL. Unlike the other text fields, no Size constraint
    // caps this value, so the column type alone bounds the JSON length.
    @Column(name = "cluster_indicator", columnDefinition = "LONGTEXT")
    private String clusterIndicator;
    // The code is kept as plain text of up to 255 characters, not as a relation. Nothing here
    // checks that it matches an existing list of subsystems.
    @Size(max = 255)
    @Column(name = "code_list_of_subsystems")
    private String codeListOfSubsystems;
    // The three ManyToOne fields are owning sides, so setting them writes id_cluster_report,
    // id_metrica and id_indicator_type. All are optional and not cascaded, so referenced rows must
    // be persisted first.
    @JoinColumn(name = "id_cluster_report", referencedColumnName = "id_cluster_report")
    @ManyToOne
    private ClusterReport idClusterReport;
    @JoinColumn(name = "id_metrica", referencedColumnName = "id_metrica")
    @ManyToOne
    private Metricas idMetrica;
    @JoinColumn(name = "id_indicator_type", referencedColumnName = "id_indicator_type")
    @ManyToOne
    private IndicatorsType idIndicatorType;

    public ClusterReportIndicator() {
    }

    public ClusterReportIndicator(Integer idClusterReportIndicator) {
        this.idClusterReportIndicator = idClusterReportIndicator;
    }

    public Integer getIdClusterReportIndicator() {
        return idClusterReportIndicator;
    }

    public void setIdClusterReportIndicator(Integer idClusterReportIndicator) {
        this.idClusterReportIndicator = idClusterReportIndicator;
    }

    public String getClusterIndicator() {
        return clusterIndicator;
    }

    public void setClusterIndicator(String clusterIndicator) {
        this.clusterIndicator = clusterIndicator;
    }

    public String getCodeListOfSubsystems() {
        return codeListOfSubsystems;
    }

    public void setCodeListOfSubsystems(String codeListOfSubsystems) {
        this.codeListOfSubsystems = codeListOfSubsystems;
    }

    public ClusterReport getIdClusterReport() {
        return idClusterReport;
    }

    public void setIdClusterReport(ClusterReport idClusterReport) {
        this.idClusterReport = idClusterReport;
    }

    public Metricas getIdMetrica() {
        return idMetrica;
    }

    public void setIdMetrica(Metricas idMetrica) {
        this.idMetrica = idMetrica;
    }

    public IndicatorsType getIdIndicatorType() {
        return idIndicatorType;
    }

    public void setIdIndicatorType(IndicatorsType idIndicatorType) {
        this.idIndicatorType = idIndicatorType;
    }

    // The hash is 0 before persist and the id after it, so a HashSet entry added before the insert
    // cannot be found afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idClusterReportIndicator != null ? idClusterReportIndicator.hashCode() : 0);
        return hash;
    }

    // Id-only equality makes all unsaved indicators equal to each other.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ClusterReportIndicator)) {
            return false;
        }
        ClusterReportIndicator other = (ClusterReportIndicator) object;
        if ((this.idClusterReportIndicator == null && other.idClusterReportIndicator != null) || (this.idClusterReportIndicator != null && !this.idClusterReportIndicator.equals(other.idClusterReportIndicator))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ClusterReportIndicator[ idClusterReportIndicator=" + idClusterReportIndicator + " ]";
    }
}
