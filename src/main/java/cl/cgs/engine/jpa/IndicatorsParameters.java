/*
 * Maps the indicators_parameters table: a named parameter set with an amount and a day count, tied
 * to one Metricas row and referenced by many Indicators. indicatorsList is the inverse of
 * Indicators.idIndicatorParameter, so the link is written from the Indicators side. JAXB skips
 * that list through @XmlTransient. Named queries filter by single columns with exact equality, and
 * equality and hashing use only idIndicatorParameter.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.math.BigInteger;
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
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "indicators_parameters")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "IndicatorsParameters.findAll", query = "SELECT i FROM IndicatorsParameters i"),
    @NamedQuery(name = "IndicatorsParameters.findByIdIndicatorParameter", query = "SELECT i FROM IndicatorsParameters i WHERE i.idIndicatorParameter = :idIndicatorParameter"),
    @NamedQuery(name = "IndicatorsParameters.findByName", query = "SELECT i FROM IndicatorsParameters i WHERE i.name = :name"),
    @NamedQuery(name = "IndicatorsParameters.findByAmount", query = "SELECT i FROM IndicatorsParameters i WHERE i.amount = :amount"),
    @NamedQuery(name = "IndicatorsParameters.findByDays", query = "SELECT i FROM IndicatorsParameters i WHERE i.days = :days")})
public class IndicatorsParameters implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null before persist; the database identity column supplies it on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_indicator_parameter")
    private Integer idIndicatorParameter;
    @Size(max = 100)
    @Column(name = "name")
    private String name;
    // Nullable wrapper, so a missing amount reads back as null, not 0.
    @Column(name = "amount")
    private Integer amount;
    // findByDays binds against this BigInteger field, so pass its parameter as a BigInteger.
    @Column(name = "days")
    private BigInteger days;
    // Inverse side: adding an Indicators here without setting its idIndicatorParameter writes
    // nothing to the database.
    @OneToMany(mappedBy = "idIndicatorParameter")
    private List<Indicators> indicatorsList;
    // Owning side of the link to Metricas, held in the id_metrica column.
    @JoinColumn(name = "id_metrica", referencedColumnName = "id_metrica")
    @ManyToOne
    private Metricas idMetrica;

    public IndicatorsParameters() {
    }

    public IndicatorsParameters(Integer idIndicatorParameter) {
        this.idIndicatorParameter = idIndicatorParameter;
    }

    public Integer getIdIndicatorParameter() {
        return idIndicatorParameter;
    }

    public void setIdIndicatorParameter(Integer idIndicatorParameter) {
        this.idIndicatorParameter = idIndicatorParameter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public BigInteger getDays() {
        return days;
    }

    public void setDays(BigInteger days) {
        this.days = days;
    }

    // Hidden from XML output, so marshalling a parameter set does not include its indicators.
    @XmlTransient
    public List<Indicators> getIndicatorsList() {
        return indicatorsList;
    }

    public void setIndicatorsList(List<Indicators> indicatorsList) {
        this.indicatorsList = indicatorsList;
    }

    public Metricas getIdMetrica() {
        return idMetrica;
    }

    public void setIdMetrica(Metricas idMetrica) {
        this.idMetrica = idMetrica;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Id 3 hashes to 3, and a null id hashes to 0.
        hash += (idIndicatorParameter != null ? idIndicatorParameter.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof IndicatorsParameters)) {
            return false;
        }
        IndicatorsParameters other = (IndicatorsParameters) object;
        // Returns true when both ids are null or hold equal values.
        if ((this.idIndicatorParameter == null && other.idIndicatorParameter != null) || (this.idIndicatorParameter != null && !this.idIndicatorParameter.equals(other.idIndicatorParameter))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.IndicatorsParameters[ idIndicatorParameter=" + idIndicatorParameter + " ]";
    }
    
}
