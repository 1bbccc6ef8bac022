/*
 * Maps a row of sistemic_impact_report_type holding a creation timestamp and a many-to-one link to
 * the SistemicImpactReportProcessor used. SistemicImpactReport and SistemicImpactReportData rows
 * point at it, but it holds no collection of them. Identity rests on the generated sirtId.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table sistemic_impact_report_type: the data of a systemic impact report accumulated
 * by one processor.
 */
@Entity
@Table(name = "sistemic_impact_report_type")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "SistemicImpactReportType.findAll", query = "SELECT s FROM SistemicImpactReportType s")})
public class SistemicImpactReportType implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "sirt_id")
    private Integer sirtId;
    // The creation timestamp keeps date and time and is not filled automatically; a new instance
    // holds null until it is set.
    @Column(name = "sirt_creation_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date sirtCreationDate;
    // sirt_sirp_id stores the processor's sirp_id; with no cascade declared, the processor must
    // already be persisted, and it is fetched eagerly by default.
    @JoinColumn(name = "sirt_sirp_id", referencedColumnName = "sirp_id")
    @ManyToOne
    private SistemicImpactReportProcessor sirtSirpId;

    public SistemicImpactReportType() {
    }

    public SistemicImpactReportType(Integer sirtId) {
        this.sirtId = sirtId;
    }

    public Integer getSirtId() {
        return sirtId;
    }

    public void setSirtId(Integer sirtId) {
        this.sirtId = sirtId;
    }

    public Date getSirtCreationDate() {
        return sirtCreationDate;
    }

    public void setSirtCreationDate(Date sirtCreationDate) {
        this.sirtCreationDate = sirtCreationDate;
    }

    public SistemicImpactReportProcessor getSirtSirpId() {
        return sirtSirpId;
    }

    public void setSirtSirpId(SistemicImpactReportProcessor sirtSirpId) {
        this.sirtSirpId = sirtSirpId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is 0 before the insert and the sirtId afterwards, e.g. 15 gives 15, so it
        // changes when a new instance is persisted.
        hash += (sirtId != null ? sirtId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SistemicImpactReportType)) {
            return false;
        }
        SistemicImpactReportType other = (SistemicImpactReportType) object;
        // A matching sirtId is the whole test; the processor and the date are ignored, and two
        // null ids compare equal.
        if ((this.sirtId == null && other.sirtId != null) || (this.sirtId != null && !this.sirtId.equals(other.sirtId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SistemicImpactReportType[ sirtId=" + sirtId + " ]";
    }
}
