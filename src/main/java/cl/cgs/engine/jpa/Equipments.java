/*
 * Holds only a generated key and an optional many-to-one link to a subsystem; identity in equals
 * and hashCode rests on that key alone.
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
 * JPA entity for table equipments: marks a subsystem as an equipment.
 */
@Entity
@Table(name = "equipments")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Equipments.findAll", query = "SELECT e FROM Equipments e")})
public class Equipments implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_equipment")
    private Integer idEquipment;
    // Owning side of the link: setting this field is what writes id_subsystem, and the mapping
    // does not stop several equipment rows from naming the same subsystem.
    @JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystem;

    public Equipments() {
    }

    // Builds an instance holding only a key, which by equals below matches any loaded Equipments
    // with the same key; its link stays null.
    public Equipments(Integer idEquipment) {
        this.idEquipment = idEquipment;
    }

    public Integer getIdEquipment() {
        return idEquipment;
    }

    public void setIdEquipment(Integer idEquipment) {
        this.idEquipment = idEquipment;
    }

    public Subsystems getIdSubsystem() {
        return idSubsystem;
    }

    public void setIdSubsystem(Subsystems idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    // An unsaved instance hashes to 0 and a saved one to its key, so the hash moves when the
    // database assigns the key on insert.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idEquipment != null ? idEquipment.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Equipments)) {
            return false;
        }
        Equipments other = (Equipments) object;
        if ((this.idEquipment == null && other.idEquipment != null) || (this.idEquipment != null && !this.idEquipment.equals(other.idEquipment))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Equipments[ idEquipment=" + idEquipment + " ]";
    }
}
