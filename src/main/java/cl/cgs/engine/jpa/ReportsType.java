/*
 * Maps a report type as a generated key with a name of up to 100 characters, and lists the Reports
 * pointing to it through their idReportType link. Lookups go by key or by exact name through the
 * named queries.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * JPA entity for table reports_type: the kinds of report (Historico, Pareto, Oee...).
 */
@Entity
@Table(name = "reports_type")
@XmlRootElement
@NamedQueries({
    // findByName matches the name exactly; nothing here makes names unique, so getSingleResult
    // throws NonUniqueResultException on duplicates and NoResultException when none matches.
    @NamedQuery(name = "ReportsType.findAll", query = "SELECT r FROM ReportsType r"),
    @NamedQuery(name = "ReportsType.findByIdReportType", query = "SELECT r FROM ReportsType r WHERE r.idReportType = :idReportType"),
    @NamedQuery(name = "ReportsType.findByName", query = "SELECT r FROM ReportsType r WHERE r.name = :name")})
public class ReportsType implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_report_type")
    private Integer idReportType;
    @Size(max = 100)
    @Column(name = "name")
    private String name;
    // Inverse side of Reports.idReportType: a report joins this list only by setting its own link,
    // and the list loads lazily by default.
    @OneToMany(mappedBy = "idReportType")
    private List<Reports> reportsList;

    public ReportsType() {
    }

    public ReportsType(Integer idReportType) {
        this.idReportType = idReportType;
    }

    public Integer getIdReportType() {
        return idReportType;
    }

    public void setIdReportType(Integer idReportType) {
        this.idReportType = idReportType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Left out of XML output, which also avoids looping back through each report's type.
    @XmlTransient
    public List<Reports> getReportsList() {
        return reportsList;
    }

    public void setReportsList(List<Reports> reportsList) {
        this.reportsList = reportsList;
    }

    // The hash is the key's value, or 0 while the database has not assigned one.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idReportType != null ? idReportType.hashCode() : 0);
        return hash;
    }

    // Two types are equal when their keys match or both are null; names are ignored.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ReportsType)) {
            return false;
        }
        ReportsType other = (ReportsType) object;
        if ((this.idReportType == null && other.idReportType != null) || (this.idReportType != null && !this.idReportType.equals(other.idReportType))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ReportsType[ idReportType=" + idReportType + " ]";
    }
}
