/*
 * Maps a named row of rms_tipo_periodo and, as the inverse side, the RmsAjustePeriodos rows whose
 * tipo field refers to it; its fields and methods match those of RmsMetrica one for one.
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
 * JPA entity for table rms_tipo_periodo: the kinds of period that can be adjusted.
 */
@Entity
@Table(name = "rms_tipo_periodo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "RmsTipoPeriodo.findAll", query = "SELECT r FROM RmsTipoPeriodo r"),
    @NamedQuery(name = "RmsTipoPeriodo.findByNombre", query = "SELECT r FROM RmsTipoPeriodo r WHERE r.nombre = :nombre")})
public class RmsTipoPeriodo implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Names longer than 50 characters fail Bean Validation; a null name is allowed.
    @Size(max = 50)
    @Column(name = "nombre")
    private String nombre;
    // The foreign key lives in RmsAjustePeriodos.tipo, so changes made only to this list are not
    // stored, and as a one-to-many it loads lazily by default.
    @OneToMany(mappedBy = "tipo")
    private List<RmsAjustePeriodos> rmsAjustePeriodosList;

    public RmsTipoPeriodo() {
    }

    public RmsTipoPeriodo(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    // Excluding the list from JAXB means XML built from this entity carries only id and nombre.
    @XmlTransient
    public List<RmsAjustePeriodos> getRmsAjustePeriodosList() {
        return rmsAjustePeriodosList;
    }

    public void setRmsAjustePeriodosList(List<RmsAjustePeriodos> rmsAjustePeriodosList) {
        this.rmsAjustePeriodosList = rmsAjustePeriodosList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RmsTipoPeriodo)) {
            return false;
        }
        RmsTipoPeriodo other = (RmsTipoPeriodo) object;
        // Equality follows the id alone: id 2 equals any other RmsTipoPeriodo with id 2, and two
        // unsaved instances with null ids also count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.RmsTipoPeriodo[ id=" + id + " ]";
    }
}
