/*
 * Maps a row of parallelmachines, which holds a generated id and an optional link to one
 * Subsystems row through the id_subsystem column. Identity in equals and hashCode rests on
 * idParallelmachine alone, and the two named queries fetch every row or one by id.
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
@Table(name = "parallelmachines")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Parallelmachines.findAll", query = "SELECT p FROM Parallelmachines p"),
    @NamedQuery(name = "Parallelmachines.findByIdParallelmachine", query = "SELECT p FROM Parallelmachines p WHERE p.idParallelmachine = :idParallelmachine")})
public class Parallelmachines implements Serializable {
    private static final long serialVersionUID = 1L;
    // Generated by the database on insert, so it is null on a new object before it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_parallelmachine")
    private Integer idParallelmachine;
    // Foreign key column id_subsystem refers to the id_subsystem column of the Subsystems table;
    // @ManyToOne is optional and eagerly fetched by default, so the subsystem loads with the
    // machine and getIdSubsystem may return null.
    @JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystem;

    public Parallelmachines() {
    }

    public Parallelmachines(Integer idParallelmachine) {
        this.idParallelmachine = idParallelmachine;
    }

    public Integer getIdParallelmachine() {
        return idParallelmachine;
    }

    public void setIdParallelmachine(Integer idParallelmachine) {
        this.idParallelmachine = idParallelmachine;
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
        // A null id adds 0; once an id is assigned the hash becomes that Integer's hash.
        hash += (idParallelmachine != null ? idParallelmachine.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Parallelmachines)) {
            return false;
        }
        Parallelmachines other = (Parallelmachines) object;
        // Two machines with null ids compare equal; otherwise the ids must match by
        // Integer.equals.
        if ((this.idParallelmachine == null && other.idParallelmachine != null) || (this.idParallelmachine != null && !this.idParallelmachine.equals(other.idParallelmachine))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Parallelmachines[ idParallelmachine=" + idParallelmachine + " ]";
    }
    
}
