/*
 * Maps a row of sistemic_impact_report_processor, a bare id and name that SistemicImpactReportType
 * rows refer to through sirt_sirp_id; it has no links of its own and no inverse collection.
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

/**
 * JPA entity for table sistemic_impact_report_processor: the ways the systemic impact is accumulated
 * (by failure type, by failure mode); the ids are those of CGSUtilEnumSirp.
 */
@Entity
@Table(name = "sistemic_impact_report_processor")
@XmlRootElement
@NamedQueries({
    // findAll is the only named query and returns every processor row without ordering.
    @NamedQuery(name = "SistemicImpactReportProcessor.findAll", query = "SELECT s FROM SistemicImpactReportProcessor s")})
public class SistemicImpactReportProcessor implements Serializable {

    private static final long serialVersionUID = 1L;
    // Because the id is generated on insert, matching it to fixed values depends on the rows the
    // database holds, not on anything this class enforces.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "sirp_id")
    private Integer sirpId;
    // The name allows up to 255 characters; null passes validation.
    @Size(max = 255)
    @Column(name = "sirp_name")
    private String sirpName;

    public SistemicImpactReportProcessor() {
    }

    public SistemicImpactReportProcessor(Integer sirpId) {
        this.sirpId = sirpId;
    }

    public Integer getSirpId() {
        return sirpId;
    }

    public void setSirpId(Integer sirpId) {
        this.sirpId = sirpId;
    }

    public String getSirpName() {
        return sirpName;
    }

    public void setSirpName(String sirpName) {
        this.sirpName = sirpName;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is 0 for a null id and otherwise the id's value, e.g. sirpId 2 gives 2.
        hash += (sirpId != null ? sirpId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SistemicImpactReportProcessor)) {
            return false;
        }
        SistemicImpactReportProcessor other = (SistemicImpactReportProcessor) object;
        // Equality by sirpId alone: two processors with id 1 are equal even with different names.
        if ((this.sirpId == null && other.sirpId != null) || (this.sirpId != null && !this.sirpId.equals(other.sirpId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SistemicImpactReportProcessor[ sirpId=" + sirpId + " ]";
    }
}
