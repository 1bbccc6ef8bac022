/*
 * Maps the standbymachines table: each row has a database-generated integer key and a many-to-one
 * link to the Subsystems row whose id_subsystem matches its own id_subsystem column. Named queries
 * return all rows or the one with a given key. Equality and hashing compare only the key.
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
 * 
 * Entidad Standbymachines
 * 
 */
@Entity
@Table(name = "standbymachines")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Standbymachines.findAll", query = "SELECT s FROM Standbymachines s"),
		@NamedQuery(name = "Standbymachines.findByIdStandbymachine", query = "SELECT s FROM Standbymachines s WHERE s.idStandbymachine = :idStandbymachine") })
public class Standbymachines implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 
	 * Identificador de Máquina de Espera
	 * 
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "id_standbymachine")
	private Integer idStandbymachine;

	/**
	 * 
	 * Identificador de Subsistema
	 * 
	 */
	@JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
	@ManyToOne
	private Subsystems idSubsystem;

	public Standbymachines() {
	}

	// Sets just the key; idSubsystem stays null, so a row saved from this state has no subsystem
	// unless one is set first.
	public Standbymachines(Integer idStandbymachine) {
		this.idStandbymachine = idStandbymachine;
	}

	public Integer getIdStandbymachine() {
		return idStandbymachine;
	}

	public void setIdStandbymachine(Integer idStandbymachine) {
		this.idStandbymachine = idStandbymachine;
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
		// Returns the key's int value, or 0 when no key is set.
		hash += (idStandbymachine != null ? idStandbymachine.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Standbymachines)) {
			return false;
		}
		Standbymachines other = (Standbymachines) object;
		// Returns false when one key is null and the other is not, or when both are set and
		// differ; matching keys, or two null keys, give true.
		if ((this.idStandbymachine == null && other.idStandbymachine != null) || (this.idStandbymachine != null && !this.idStandbymachine.equals(other.idStandbymachine))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "cl.cgs.engine.jpa.Standbymachines[ idStandbymachine=" + idStandbymachine + " ]";
	}

}
