/*
 * Besides its chain and type links, the row records when it was generated and an automatico flag,
 * and lists the Indicators whose idReport link points here. The named queries fetch a chain's
 * reports ordered by generation time, or those of one chain and type that fall inside a time
 * window.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * JPA entity for table reports: one generated report of a chain, of one report type, covering desde to hasta.
 */
@Entity
@Table(name = "reports")
@XmlRootElement
@NamedQueries({
    // findByIdChain sorts ascending by generatedDate; findByDesdeHastaIdChainIdReportType keeps
    // reports lying wholly inside the window (desde >= :desde and hasta <= :hasta), so with a
    // window of 10 to 20 a report of 12 to 15 matches but one of 8 to 15 or 18 to 22 does not, and
    // rows with a null desde or hasta never match.
    @NamedQuery(name = "Reports.findAll", query = "SELECT r FROM Reports r"),
    @NamedQuery(name = "Reports.findByIdReport", query = "SELECT r FROM Reports r WHERE r.idReport = :idReport"),
    @NamedQuery(name = "Reports.findByIdChain", query = "SELECT r FROM Reports r WHERE r.idChain = :idChain ORDER BY r.generatedDate"),
    @NamedQuery(name = "Reports.findByDesdeHastaIdChainIdReportType", query = "SELECT r FROM Reports r WHERE r.idChain = :idChain AND r.idReportType = :idReportType AND r.desde >= :desde AND r.hasta <= :hasta")})
public class Reports implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_report")
    private Integer idReport;
    // TIMESTAMP stores date and time of day, not just the date, for this field and the two window
    // bounds.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "generated_date")
    private Date generatedDate;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "desde")
    private Date desde;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "hasta")
    private Date hasta;
    // A wrapper type, so it can be null as well as true or false.
    @Column(name = "automatico")
    private Boolean automatico;
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;
    @JoinColumn(name = "id_report_type", referencedColumnName = "id_report_type")
    @ManyToOne
    private ReportsType idReportType;
    // Inverse side mapped by the idReport field of Indicators: the indicator's own link decides
    // what is stored, and the list loads lazily by default.
    @OneToMany(mappedBy = "idReport")
    private List<Indicators> indicatorsList;

    public Reports() {
    }

    public Reports(Integer idReport) {
        this.idReport = idReport;
    }

    public Integer getIdReport() {
        return idReport;
    }

    public void setIdReport(Integer idReport) {
        this.idReport = idReport;
    }

    public Date getGeneratedDate() {
        return generatedDate;
    }

    public void setGeneratedDate(Date generatedDate) {
        this.generatedDate = generatedDate;
    }

    // Returns the stored Date itself, so changing it changes the entity's desde.
    public Date getDesde() {
        return desde;
    }

    public void setDesde(Date desde) {
        this.desde = desde;
    }

    public Date getHasta() {
        return hasta;
    }

    public void setHasta(Date hasta) {
        this.hasta = hasta;
    }

    public Boolean getAutomatico() {
        return automatico;
    }

    public void setAutomatico(Boolean automatico) {
        this.automatico = automatico;
    }

    public Chains getIdChain() {
        return idChain;
    }

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }

    public ReportsType getIdReportType() {
        return idReportType;
    }

    public void setIdReportType(ReportsType idReportType) {
        this.idReportType = idReportType;
    }

    // Excluded from XML output, so a report serializes without its indicators.
    @XmlTransient
    public List<Indicators> getIndicatorsList() {
        return indicatorsList;
    }

    public void setIndicatorsList(List<Indicators> indicatorsList) {
        this.indicatorsList = indicatorsList;
    }

    // The hash follows the key and is 0 while unsaved.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idReport != null ? idReport.hashCode() : 0);
        return hash;
    }

    // Equal by key alone, so two unsaved reports are equal even with different windows.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Reports)) {
            return false;
        }
        Reports other = (Reports) object;
        if ((this.idReport == null && other.idReport != null) || (this.idReport != null && !this.idReport.equals(other.idReport))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Reports[ idReport=" + idReport + " ]";
    }
}
