/*
 * Maps the rms_ajuste_periodos table to a JPA entity, also marshallable by JAXB, that pairs one
 * RmsTipoPeriodo and one RmsMetrica with an integer holgura. Both references are required
 * many-to-one links joined on each target's id column. Equality and hashing use only the generated
 * key.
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
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "rms_ajuste_periodos")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "RmsAjustePeriodos.findAll", query = "SELECT r FROM RmsAjustePeriodos r"),
    @NamedQuery(name = "RmsAjustePeriodos.findById", query = "SELECT r FROM RmsAjustePeriodos r WHERE r.id = :id"),
    @NamedQuery(name = "RmsAjustePeriodos.findByHolgura", query = "SELECT r FROM RmsAjustePeriodos r WHERE r.holgura = :holgura")})
public class RmsAjustePeriodos implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // holgura is a primitive int, so it is never null and NotNull always passes; an instance whose
    // holgura was never set is stored as 0.
    @Basic(optional = false)
    @NotNull
    @Column(name = "holgura")
    private int holgura;
    // Both links are mandatory and carry no cascade, so the period type and metric must be
    // existing entities before this row is persisted.
    @JoinColumn(name = "tipo", referencedColumnName = "id")
    @ManyToOne(optional = false)
    private RmsTipoPeriodo tipo;
    @JoinColumn(name = "metrica", referencedColumnName = "id")
    @ManyToOne(optional = false)
    private RmsMetrica metrica;

    public RmsAjustePeriodos() {
    }

    public RmsAjustePeriodos(Integer id) {
        this.id = id;
    }

    // Sets the key and holgura but not tipo or metrica, which still need setting before a persist
    // since both are non-optional.
    public RmsAjustePeriodos(Integer id, int holgura) {
        this.id = id;
        this.holgura = holgura;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getHolgura() {
        return holgura;
    }

    public void setHolgura(int holgura) {
        this.holgura = holgura;
    }

    public RmsTipoPeriodo getTipo() {
        return tipo;
    }

    public void setTipo(RmsTipoPeriodo tipo) {
        this.tipo = tipo;
    }

    public RmsMetrica getMetrica() {
        return metrica;
    }

    public void setMetrica(RmsMetrica metrica) {
        this.metrica = metrica;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RmsAjustePeriodos)) {
            return false;
        }
        RmsAjustePeriodos other = (RmsAjustePeriodos) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the key only, shown as null until the insert assigns one.
        return "cl.cgs.engine.jpa.RmsAjustePeriodos[ id=" + id + " ]";
    }
    
}
