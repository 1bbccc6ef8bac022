/*
 * Maps each row of the redundantmachines table to one object, with a database-generated integer
 * key and a many-to-one link to the Subsystems row named by its id_subsystem column. Two named
 * queries load every row or one row by key. Equality and hashing depend on the key alone, so an
 * instance only matches stored rows once its key is set.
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
 * Entidad Redundantmachines
 * 
 */
@Entity
@Table(name = "redundantmachines")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Redundantmachines.findAll", query = "SELECT r FROM Redundantmachines r"),
		@NamedQuery(name = "Redundantmachines.findByIdRedundantmachine", query = "SELECT r FROM Redundantmachines r WHERE r.idRedundantmachine = :idRedundantmachine") })
public class Redundantmachines implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 
	 * Identificador de Máquina Redundante
	 * 
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "id_redundantmachine")
	private Integer idRedundantmachine;
	/**
	 * 
	 * Identificador del Subsistema
	 * 
	 */
	@JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
	@ManyToOne
	private Subsystems idSubsystem;

	public Redundantmachines() {
	}

	// Sets only the key; the subsystem link stays null until setIdSubsystem is called.
	public Redundantmachines(Integer idRedundantmachine) {
		this.idRedundantmachine = idRedundantmachine;
	}

	public Integer getIdRedundantmachine() {
		return idRedundantmachine;
	}

	public void setIdRedundantmachine(Integer idRedundantmachine) {
		this.idRedundantmachine = idRedundantmachine;
	}

	public Subsystems getIdSubsystem() {
		return idSubsystem;
	}

	public void setIdSubsystem(Subsystems idSubsystem) {
		this.idSubsystem = idSubsystem;
	}

	@Override
	public int hashCode() {
		// Uses the key's own hash, so key 7 hashes to 7 and a missing key hashes to 0, which keeps
		// it consistent with equals below.
		int hash = 0;
		hash += (idRedundantmachine != null ? idRedundantmachine.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Redundantmachines)) {
			return false;
		}
		Redundantmachines other = (Redundantmachines) object;
		// Unequal when exactly one key is null, or when both are set and differ; two instances
		// whose keys are both null fall through and compare equal.
		if ((this.idRedundantmachine == null && other.idRedundantmachine != null) || (this.idRedundantmachine != null && !this.idRedundantmachine.equals(other.idRedundantmachine))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "cl.cgs.engine.jpa.Redundantmachines[ idRedundantmachine=" + idRedundantmachine + " ]";
	}

}
