/*
 * Maps one data row of a systemic impact report: a string key, a total value and a month-by-month
 * breakdown held as one text value. It also links to the SistemicImpactReportType the row belongs
 * to and to a subsystem. Equality and hashing use only the generated sirdId.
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
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table sistemic_impact_report_data: the impact hours on one subsystem under one key
 * (failure type or failure mode), in total and by month ("from;to;value|...").
 */
@Entity
@Table(name = "sistemic_impact_report_data")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "SistemicImpactReportData.findAll", query = "SELECT s FROM SistemicImpactReportData s")})
public class SistemicImpactReportData implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "sird_id")
    private Integer sirdId;
    // The key allows up to 255 characters under Bean Validation and is not declared unique, so one
    // type and subsystem can carry several keys.
    @Size(max = 255)
    @Column(name = "sird_key")
    private String sirdKey;
    // A Double wrapper, so a NULL total loads as null; unboxing it into a double without a check
    // throws NullPointerException.
    @Column(name = "sird_value")
    private Double sirdValue;
    // LONGTEXT is a MySQL column type; the monthly breakdown is held as one String, and this class
    // does not parse or check its format.
    @Column(name = "sird_month_data", columnDefinition = "LONGTEXT")
    private String sirdMonthData;
    // sird_sirt_id ties the row to one SistemicImpactReportType, which holds no inverse
    // collection, so the rows for a type are found only by querying this entity.
    @JoinColumn(name = "sird_sirt_id", referencedColumnName = "sirt_id")
    @ManyToOne
    private SistemicImpactReportType sirdSirtId;
    // The subsystem link joins column sird_subsystems_subsystem_id to Subsystems.id_subsystem and,
    // as a many-to-one, is fetched eagerly by default.
    @JoinColumn(name = "sird_subsystems_subsystem_id", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems sirdSubsystemsSubsystemId;

    public SistemicImpactReportData() {
    }

    public SistemicImpactReportData(Integer sirdId) {
        this.sirdId = sirdId;
    }

    public Integer getSirdId() {
        return sirdId;
    }

    public void setSirdId(Integer sirdId) {
        this.sirdId = sirdId;
    }

    public String getSirdKey() {
        return sirdKey;
    }

    public void setSirdKey(String sirdKey) {
        this.sirdKey = sirdKey;
    }

    public Double getSirdValue() {
        return sirdValue;
    }

    public void setSirdValue(Double sirdValue) {
        this.sirdValue = sirdValue;
    }

    public String getSirdMonthData() {
        return sirdMonthData;
    }

    public void setSirdMonthData(String sirdMonthData) {
        this.sirdMonthData = sirdMonthData;
    }

    public SistemicImpactReportType getSirdSirtId() {
        return sirdSirtId;
    }

    public void setSirdSirtId(SistemicImpactReportType sirdSirtId) {
        this.sirdSirtId = sirdSirtId;
    }

    public Subsystems getSirdSubsystemsSubsystemId() {
        return sirdSubsystemsSubsystemId;
    }

    public void setSirdSubsystemsSubsystemId(Subsystems sirdSubsystemsSubsystemId) {
        this.sirdSubsystemsSubsystemId = sirdSubsystemsSubsystemId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sirdId != null ? sirdId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SistemicImpactReportData)) {
            return false;
        }
        SistemicImpactReportData other = (SistemicImpactReportData) object;
        if ((this.sirdId == null && other.sirdId != null) || (this.sirdId != null && !this.sirdId.equals(other.sirdId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SistemicImpactReportData[ sirdId=" + sirdId + " ]";
    }
}
