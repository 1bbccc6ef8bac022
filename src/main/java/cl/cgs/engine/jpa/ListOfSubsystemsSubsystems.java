/*
 * Maps one membership row putting a subsystem into a list of subsystems; both links are owning
 * many-to-one sides whose columns are written from these fields. The named bulk delete clears
 * every member of a given list in one statement.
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

/**
 * JPA entity for table list_of_subsystems_subsystems: one subsystem member of a list of subsystems.
 */
@Entity
@Table(name = "list_of_subsystems_subsystems")
@XmlRootElement
@NamedQueries({
    // deleteByIdListOfSubsystems is a JPQL bulk delete run with executeUpdate inside a
    // transaction; it goes straight to the database, skipping cascades and leaving any loaded
    // member objects and the list's cached collection stale until refreshed.
    @NamedQuery(name = "ListOfSubsystemsSubsystems.findAll", query = "SELECT l FROM ListOfSubsystemsSubsystems l"),
    @NamedQuery(name = "ListOfSubsystemsSubsystems.deleteByIdListOfSubsystems", query = "DELETE FROM ListOfSubsystemsSubsystems l WHERE l.idListOfSubsystems = :idListOfSubsystems")})
public class ListOfSubsystemsSubsystems implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @JoinColumn(name = "id_list_of_subsystems", referencedColumnName = "id_list_of_subsystems")
    @ManyToOne
    private ListOfSubsystems idListOfSubsystems;
    // Column id_subsystems in this table holds the key of the subsystem, whose own column is named
    // id_subsystem.
    @JoinColumn(name = "id_subsystems", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystems;

    public ListOfSubsystemsSubsystems() {
    }

    // Holds only a key, enough to match a loaded row by equals; both links stay null.
    public ListOfSubsystemsSubsystems(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ListOfSubsystems getIdListOfSubsystems() {
        return idListOfSubsystems;
    }

    public void setIdListOfSubsystems(ListOfSubsystems idListOfSubsystems) {
        this.idListOfSubsystems = idListOfSubsystems;
    }

    public Subsystems getIdSubsystems() {
        return idSubsystems;
    }

    public void setIdSubsystems(Subsystems idSubsystems) {
        this.idSubsystems = idSubsystems;
    }

    // The hash is the key, and 0 before the database assigns it.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two unsaved rows compare equal because both keys are null; otherwise the keys must match.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ListOfSubsystemsSubsystems)) {
            return false;
        }
        ListOfSubsystemsSubsystems other = (ListOfSubsystemsSubsystems) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ListOfSubsystemsSubsystems[ id=" + id + " ]";
    }
}
