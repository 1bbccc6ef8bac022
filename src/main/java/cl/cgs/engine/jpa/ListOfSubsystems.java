/*
 * Maps a named, coded list of subsystems belonging to one plant, with its members held as
 * ListOfSubsystemsSubsystems rows that point back here. The named queries select lists per plant
 * (all of them, only those not flagged deleted, or only those flagged automatic) and look lists up
 * by code. The deleted column is a flag kept on the row, and findNonDeletedByIdPlanta is the query
 * that filters on it.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * JPA entity for table list_of_subsystems: a named list of subsystems of a plant, identified by its code.
 */
@Entity
@Table(name = "list_of_subsystems")
@XmlRootElement
@NamedQueries({
    // findAllCodes returns bare code strings, nulls included; findByCode may match several rows
    // since nothing here makes code unique, and then getSingleResult throws
    // NonUniqueResultException.
    @NamedQuery(name = "ListOfSubsystems.findAll", query = "SELECT l FROM ListOfSubsystems l"),
    @NamedQuery(name = "ListOfSubsystems.findByIdPlanta", query = "SELECT l FROM ListOfSubsystems l WHERE l.idPlanta = :idPlanta"),
    @NamedQuery(name = "ListOfSubsystems.findNonDeletedByIdPlanta", query = "SELECT l FROM ListOfSubsystems l WHERE l.idPlanta = :idPlanta AND (l.deleted IS NULL OR l.deleted = false)"),
    @NamedQuery(name = "ListOfSubsystems.findAllCodes", query = "SELECT l.code FROM ListOfSubsystems l"),
    @NamedQuery(name = "ListOfSubsystems.findByCode", query = "SELECT l FROM ListOfSubsystems l WHERE l.code = :code"),
    @NamedQuery(name = "ListOfSubsystems.findAutomaticByIdPlanta", query = "SELECT l FROM ListOfSubsystems l WHERE l.idPlanta = :idPlanta AND l.automatic = true")})
public class ListOfSubsystems implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_list_of_subsystems")
    private Integer idListOfSubsystems;
    @Size(max = 200)
    @Column(name = "name")
    private String name;
    // @Size bounds the length to 100 only when Bean Validation runs, and a null code passes it.
    @Size(max = 100)
    @Column(name = "code")
    private String code;
    // Both flags are wrappers and can be null; the queries above treat null as false, so a row
    // with null deleted counts as live and a row with null automatic is not returned as automatic.
    @Column(name = "automatic")
    private Boolean automatic;
    @Column(name = "deleted")
    private Boolean deleted;
    @JoinColumn(name = "id_planta", referencedColumnName = "id_planta")
    @ManyToOne
    private Plantas idPlanta;
    // Inverse side, mapped by the idListOfSubsystems field of ListOfSubsystemsSubsystems: adding
    // to this list alone writes nothing, because the member row's own link must be set; JPA loads
    // it lazily by default.
    @OneToMany(mappedBy = "idListOfSubsystems")
    private List<ListOfSubsystemsSubsystems> listOfSubsystemsSubsystemsList;

    public ListOfSubsystems() {
    }

    public ListOfSubsystems(Integer idListOfSubsystems) {
        this.idListOfSubsystems = idListOfSubsystems;
    }

    public Integer getIdListOfSubsystems() {
        return idListOfSubsystems;
    }

    public void setIdListOfSubsystems(Integer idListOfSubsystems) {
        this.idListOfSubsystems = idListOfSubsystems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getAutomatic() {
        return automatic;
    }

    public void setAutomatic(Boolean automatic) {
        this.automatic = automatic;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Plantas getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(Plantas idPlanta) {
        this.idPlanta = idPlanta;
    }

    // Kept out of XML output, which also breaks the loop from each member row back to this list.
    @XmlTransient
    public List<ListOfSubsystemsSubsystems> getListOfSubsystemsSubsystemsList() {
        return listOfSubsystemsSubsystemsList;
    }

    public void setListOfSubsystemsSubsystemsList(List<ListOfSubsystemsSubsystems> listOfSubsystemsSubsystemsList) {
        this.listOfSubsystemsSubsystemsList = listOfSubsystemsSubsystemsList;
    }

    // The hash follows the generated key alone and is 0 while unsaved.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idListOfSubsystems != null ? idListOfSubsystems.hashCode() : 0);
        return hash;
    }

    // Equality is by key only, so two unsaved lists are equal even with different names or codes.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ListOfSubsystems)) {
            return false;
        }
        ListOfSubsystems other = (ListOfSubsystems) object;
        if ((this.idListOfSubsystems == null && other.idListOfSubsystems != null) || (this.idListOfSubsystems != null && !this.idListOfSubsystems.equals(other.idListOfSubsystems))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ListOfSubsystems[ idListOfSubsystems=" + idListOfSubsystems + " ]";
    }
}
