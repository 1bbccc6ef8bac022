/*
 * Links a cluster report to one list of subsystems, one row per pairing, so a report can take in
 * several lists through several rows. Both links are owning many-to-one sides: the foreign keys
 * id_cluster_report and id_list_of_subsystems are written from these fields, and with JPA's
 * default eager fetch both targets load with the row.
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

/**
 * JPA entity for table cluster_report_los: a list of subsystems (a cluster) taken into a cluster report.
 */
@Entity
@Table(name = "cluster_report_los")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ClusterReportLos.findAll", query = "SELECT c FROM ClusterReportLos c")})
public class ClusterReportLos implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns this key on insert (IDENTITY), so it stays null until the row is
    // flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_cluster_report_los")
    private Integer idClusterReportLos;
    @JoinColumn(name = "id_cluster_report", referencedColumnName = "id_cluster_report")
    @ManyToOne
    private ClusterReport idClusterReport;
    @JoinColumn(name = "id_list_of_subsystems", referencedColumnName = "id_list_of_subsystems")
    @ManyToOne
    private ListOfSubsystems idListOfSubsystems;

    public ClusterReportLos() {
    }

    public ClusterReportLos(Integer idClusterReportLos) {
        this.idClusterReportLos = idClusterReportLos;
    }

    public Integer getIdClusterReportLos() {
        return idClusterReportLos;
    }

    public void setIdClusterReportLos(Integer idClusterReportLos) {
        this.idClusterReportLos = idClusterReportLos;
    }

    public ClusterReport getIdClusterReport() {
        return idClusterReport;
    }

    public void setIdClusterReport(ClusterReport idClusterReport) {
        this.idClusterReport = idClusterReport;
    }

    public ListOfSubsystems getIdListOfSubsystems() {
        return idListOfSubsystems;
    }

    public void setIdListOfSubsystems(ListOfSubsystems idListOfSubsystems) {
        this.idListOfSubsystems = idListOfSubsystems;
    }

    // The hash is the key's value (key 5 gives 5) and 0 while unsaved, so it changes once the key
    // is assigned; keep unsaved instances out of hash sets.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idClusterReportLos != null ? idClusterReportLos.hashCode() : 0);
        return hash;
    }

    // Compares keys only: keys 5 and 5 are equal even if their links differ, 5 and 7 are not, and
    // two unsaved instances with null keys count as equal; a null argument fails instanceof and
    // gives false.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ClusterReportLos)) {
            return false;
        }
        ClusterReportLos other = (ClusterReportLos) object;
        if ((this.idClusterReportLos == null && other.idClusterReportLos != null) || (this.idClusterReportLos != null && !this.idClusterReportLos.equals(other.idClusterReportLos))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ClusterReportLos[ idClusterReportLos=" + idClusterReportLos + " ]";
    }
}
