/*
 * Maps the indicators table, where each row stores one indicator value as text. Each row links by
 * many-to-one foreign keys to a report, a subsystem, an indicator type and an IndicatorsParameters
 * row. findIndicatorBySsIdReportFromTo filters on three of those associated entities at once. It
 * also bounds the linked report's own desde and hasta fields, not the desde and hasta columns of
 * this row. Equality and hashing use only idIndicator.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "indicators")
@XmlRootElement
@NamedQueries({
    // In findIndicatorBySsIdReportFromTo, the idSubsystem, idIndicatorType and idReport parameters
    // must be entity instances, since JPQL compares the associations. Because idReport fixes a
    // single report, the desde and hasta bounds only decide whether that one report's range lies
    // inside them.
    @NamedQuery(name = "Indicators.findAll", query = "SELECT i FROM Indicators i"),
    @NamedQuery(name = "Indicators.findByIdIndicator", query = "SELECT i FROM Indicators i WHERE i.idIndicator = :idIndicator"),
    @NamedQuery(name = "Indicators.findIndicatorBySsIdReportFromTo", query = "SELECT i FROM Indicators i WHERE i.idSubsystem = :idSubsystem AND i.idIndicatorType = :idIndicatorType AND i.idReport = :idReport AND i.idReport.desde >= :desde AND i.idReport.hasta <= :hasta")})
public class Indicators implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_indicator")
    private Integer idIndicator;
    // @Lob maps to a large text column; the 65535-character limit is checked by bean validation,
    // not by JPA.
    @Lob
    @Size(max = 65535)
    @Column(name = "indicator_value")
    private String indicatorValue;
    // Stored as free text, and the named range query never reads this field or hasta.
    @Lob
    @Size(max = 65535)
    @Column(name = "desde")
    private String desde;
    @Lob
    @Size(max = 65535)
    @Column(name = "hasta")
    private String hasta;
    // Owning side of the link to Reports, whose desde and hasta are the values the named range
    // query tests.
    @JoinColumn(name = "id_report", referencedColumnName = "id_report")
    @ManyToOne
    private Reports idReport;
    @JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystem;
    @JoinColumn(name = "id_indicator_type", referencedColumnName = "id_indicator_type")
    @ManyToOne
    private IndicatorsType idIndicatorType;
    // Owning side of IndicatorsParameters.indicatorsList, so setting this field is what writes
    // id_indicator_parameter.
    @JoinColumn(name = "id_indicator_parameter", referencedColumnName = "id_indicator_parameter")
    @ManyToOne
    private IndicatorsParameters idIndicatorParameter;

    public Indicators() {
    }

    public Indicators(Integer idIndicator) {
        this.idIndicator = idIndicator;
    }

    public Integer getIdIndicator() {
        return idIndicator;
    }

    public void setIdIndicator(Integer idIndicator) {
        this.idIndicator = idIndicator;
    }

    public String getIndicatorValue() {
        return indicatorValue;
    }

    public void setIndicatorValue(String indicatorValue) {
        this.indicatorValue = indicatorValue;
    }

    public String getDesde() {
        return desde;
    }

    public void setDesde(String desde) {
        this.desde = desde;
    }

    public String getHasta() {
        return hasta;
    }

    public void setHasta(String hasta) {
        this.hasta = hasta;
    }

    public Reports getIdReport() {
        return idReport;
    }

    public void setIdReport(Reports idReport) {
        this.idReport = idReport;
    }

    public Subsystems getIdSubsystem() {
        return idSubsystem;
    }

    public void setIdSubsystem(Subsystems idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    public IndicatorsType getIdIndicatorType() {
        return idIndicatorType;
    }

    public void setIdIndicatorType(IndicatorsType idIndicatorType) {
        this.idIndicatorType = idIndicatorType;
    }

    public IndicatorsParameters getIdIndicatorParameter() {
        return idIndicatorParameter;
    }

    public void setIdIndicatorParameter(IndicatorsParameters idIndicatorParameter) {
        this.idIndicatorParameter = idIndicatorParameter;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Id 5 hashes to 5, and a null id hashes to 0.
        hash += (idIndicator != null ? idIndicator.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Indicators)) {
            return false;
        }
        Indicators other = (Indicators) object;
        // Both ids null count as equal; otherwise the Integers must match.
        if ((this.idIndicator == null && other.idIndicator != null) || (this.idIndicator != null && !this.idIndicator.equals(other.idIndicator))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Indicators[ idIndicator=" + idIndicator + " ]";
    }
    
}
