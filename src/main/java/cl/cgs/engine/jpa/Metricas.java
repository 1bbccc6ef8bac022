/*
 * Maps a metric with a display name and a short code, looked up by code through findByCode, and
 * lists the indicator parameters that refer to it. The list is the inverse of the idMetrica link
 * held by IndicatorsParameters, so a parameter is tied to a metric by setting that link on the
 * parameter.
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
 * JPA entity for table metricas: the time metrics (DAY, WEEK, MONTH, YEAR) of indicator parameters.
 */
@Entity
@Table(name = "metricas")
@XmlRootElement
@NamedQueries({
    // findByCode compares the code exactly; nothing here makes code unique, so getSingleResult
    // throws NonUniqueResultException if two rows share a code and NoResultException if none has
    // it.
    @NamedQuery(name = "Metricas.findAll", query = "SELECT m FROM Metricas m"),
    @NamedQuery(name = "Metricas.findByCode", query = "SELECT m FROM Metricas m WHERE m.code = :code")})
public class Metricas implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_metrica")
    private Integer idMetrica;
    // The size limits (50 for the name, 20 for the code) are checked only by Bean Validation and
    // let null through.
    @Size(max = 50)
    @Column(name = "metrica")
    private String metrica;
    @Size(max = 20)
    @Column(name = "code")
    private String code;
    @OneToMany(mappedBy = "idMetrica")
    private List<IndicatorsParameters> indicatorsParametersList;

    public Metricas() {
    }

    public Metricas(Integer idMetrica) {
        this.idMetrica = idMetrica;
    }

    public Integer getIdMetrica() {
        return idMetrica;
    }

    public void setIdMetrica(Integer idMetrica) {
        this.idMetrica = idMetrica;
    }

    public String getMetrica() {
        return metrica;
    }

    public void setMetrica(String metrica) {
        this.metrica = metrica;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // Excluded from XML output, so serializing a metric does not pull in its parameters.
    @XmlTransient
    public List<IndicatorsParameters> getIndicatorsParametersList() {
        return indicatorsParametersList;
    }

    public void setIndicatorsParametersList(List<IndicatorsParameters> indicatorsParametersList) {
        this.indicatorsParametersList = indicatorsParametersList;
    }

    // The hash is the key value (3 for key 3) and 0 while unsaved.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idMetrica != null ? idMetrica.hashCode() : 0);
        return hash;
    }

    // Key-only equality: metrics with keys 3 and 3 are equal even if their names differ.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Metricas)) {
            return false;
        }
        Metricas other = (Metricas) object;
        if ((this.idMetrica == null && other.idMetrica != null) || (this.idMetrica != null && !this.idMetrica.equals(other.idMetrica))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Metricas[ idMetrica=" + idMetrica + " ]";
    }
}
