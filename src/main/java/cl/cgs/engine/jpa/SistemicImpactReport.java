/*
 * Maps a report row spanning sirFrom to sirTo, flagged as automatic or not, that refers to a
 * chain, a subsystem and two SistemicImpactReportType rows. Each reference is a many-to-one whose
 * foreign key column sits in this table. Equality and hashing use only the generated sirId.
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
 * JPA entity for table sistemic_impact_report: a systemic impact report of a chain over a period, with
 * its data by failure type and by failure mode.
 */
@Entity
@Table(name = "sistemic_impact_report")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "SistemicImpactReport.findAll", query = "SELECT s FROM SistemicImpactReport s")})
public class SistemicImpactReport implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "sir_id")
    private Integer sirId;
    // A Boolean wrapper, so a row with a NULL column loads as null rather than false; code testing
    // it must handle all three states.
    @Column(name = "sir_automatic")
    private Boolean sirAutomatic;
    // The creation timestamp keeps the time of day and is set by callers, not by this class.
    @Column(name = "sir_creation_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date sirCreationDate;
    // sirFrom and sirTo are independent timestamps; nothing here checks that sirFrom comes before
    // sirTo.
    @Column(name = "sir_from")
    @Temporal(TemporalType.TIMESTAMP)
    private Date sirFrom;
    @Column(name = "sir_to")
    @Temporal(TemporalType.TIMESTAMP)
    private Date sirTo;
    // Both this field and sirSirtIdFm join to sistemic_impact_report_type.sirt_id through separate
    // columns, so one report can point at two different type rows, or at the same row twice.
    @JoinColumn(name = "sir_sirt_id_type", referencedColumnName = "sirt_id")
    @ManyToOne
    private SistemicImpactReportType sirSirtIdType;
    // Like the other references it declares no cascade, so the SistemicImpactReportType must be
    // persisted before this report is flushed, or the provider rejects the transient reference.
    @JoinColumn(name = "sir_sirt_id_fm", referencedColumnName = "sirt_id")
    @ManyToOne
    private SistemicImpactReportType sirSirtIdFm;
    // ManyToOne fetches eagerly by default, so loading a report also loads its subsystem, its
    // chain and both type rows.
    @JoinColumn(name = "sir_id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems sirIdSubsystem;
    @JoinColumn(name = "sir_id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains sirIdChain;

    public SistemicImpactReport() {
    }

    public SistemicImpactReport(Integer sirId) {
        this.sirId = sirId;
    }

    public Integer getSirId() {
        return sirId;
    }

    public void setSirId(Integer sirId) {
        this.sirId = sirId;
    }

    public Boolean getSirAutomatic() {
        return sirAutomatic;
    }

    public void setSirAutomatic(Boolean sirAutomatic) {
        this.sirAutomatic = sirAutomatic;
    }

    public Date getSirCreationDate() {
        return sirCreationDate;
    }

    public void setSirCreationDate(Date sirCreationDate) {
        this.sirCreationDate = sirCreationDate;
    }

    public Date getSirFrom() {
        return sirFrom;
    }

    public void setSirFrom(Date sirFrom) {
        this.sirFrom = sirFrom;
    }

    public Date getSirTo() {
        return sirTo;
    }

    public void setSirTo(Date sirTo) {
        this.sirTo = sirTo;
    }

    public SistemicImpactReportType getSirSirtIdType() {
        return sirSirtIdType;
    }

    public void setSirSirtIdType(SistemicImpactReportType sirSirtIdType) {
        this.sirSirtIdType = sirSirtIdType;
    }

    public SistemicImpactReportType getSirSirtIdFm() {
        return sirSirtIdFm;
    }

    public void setSirSirtIdFm(SistemicImpactReportType sirSirtIdFm) {
        this.sirSirtIdFm = sirSirtIdFm;
    }

    public Subsystems getSirIdSubsystem() {
        return sirIdSubsystem;
    }

    public void setSirIdSubsystem(Subsystems sirIdSubsystem) {
        this.sirIdSubsystem = sirIdSubsystem;
    }

    public Chains getSirIdChain() {
        return sirIdChain;
    }

    public void setSirIdChain(Chains sirIdChain) {
        this.sirIdChain = sirIdChain;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sirId != null ? sirId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SistemicImpactReport)) {
            return false;
        }
        SistemicImpactReport other = (SistemicImpactReport) object;
        // Only sirId takes part: two reports with sirId 10 are equal even if their dates or links
        // differ, and two unsaved reports whose ids are both null are equal.
        if ((this.sirId == null && other.sirId != null) || (this.sirId != null && !this.sirId.equals(other.sirId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SistemicImpactReport[ sirId=" + sirId + " ]";
    }
}
