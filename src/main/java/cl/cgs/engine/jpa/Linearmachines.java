/*
 * Maps the linearmachines table, whose rows hold only a database-generated id and a many-to-one
 * link to Subsystems through id_subsystem. The named queries return every row or one row by id,
 * and equality and hashing compare only idLinearmachine.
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
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "linearmachines")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Linearmachines.findAll", query = "SELECT l FROM Linearmachines l"),
    @NamedQuery(name = "Linearmachines.findByIdLinearmachine", query = "SELECT l FROM Linearmachines l WHERE l.idLinearmachine = :idLinearmachine")})
public class Linearmachines implements Serializable {
    private static final long serialVersionUID = 1L;
    // Set by the database identity column on insert; null on a new instance.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_linearmachine")
    private Integer idLinearmachine;
    // Owning side of the link, storing the Subsystems key in id_subsystem; it may be null, since
    // neither the relation nor the join column is marked as required.
    @JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystem;

    public Linearmachines() {
    }

    // Builds a key-only instance, which equals a loaded row with the same id.
    public Linearmachines(Integer idLinearmachine) {
        this.idLinearmachine = idLinearmachine;
    }

    public Integer getIdLinearmachine() {
        return idLinearmachine;
    }

    public void setIdLinearmachine(Integer idLinearmachine) {
        this.idLinearmachine = idLinearmachine;
    }

    public Subsystems getIdSubsystem() {
        return idSubsystem;
    }

    public void setIdSubsystem(Subsystems idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash equals the id value, or 0 when the id is null.
        hash += (idLinearmachine != null ? idLinearmachine.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Linearmachines)) {
            return false;
        }
        Linearmachines other = (Linearmachines) object;
        // Equal when both ids are null or both hold the same value.
        if ((this.idLinearmachine == null && other.idLinearmachine != null) || (this.idLinearmachine != null && !this.idLinearmachine.equals(other.idLinearmachine))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Linearmachines[ idLinearmachine=" + idLinearmachine + " ]";
    }
    
}
