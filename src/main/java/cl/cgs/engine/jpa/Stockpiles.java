/*
 * Maps the stockpiles table, keeping for each row a database-generated key and the id_subsystem
 * column as a bare Integer rather than a link to a Subsystems object. Because of that, the
 * findByIdSubsystem named query takes an Integer parameter, and loading a stockpile never loads
 * its subsystem. Equality and hashing use only the key.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * Entidad Stockpiles
 * 
 */
@Entity
@Table(name = "stockpiles")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Stockpiles.findAll", query = "SELECT s FROM Stockpiles s"),
		@NamedQuery(name = "Stockpiles.findByIdStockpile", query = "SELECT s FROM Stockpiles s WHERE s.idStockpile = :idStockpile"),
		@NamedQuery(name = "Stockpiles.findByIdSubsystem", query = "SELECT s FROM Stockpiles s WHERE s.idSubsystem = :idSubsystem") })
public class Stockpiles implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 
	 * Identificador de Stockpile
	 * 
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "id_stockpile")
	private Integer idStockpile;

	/**
	 * 
	 * Identificador de Subsystem
	 * 
	 */
	@Column(name = "id_subsystem")
	private Integer idSubsystem;

	public Stockpiles() {
	}

	public Stockpiles(Integer idStockpile) {
		this.idStockpile = idStockpile;
	}

	public Integer getIdStockpile() {
		return idStockpile;
	}

	public void setIdStockpile(Integer idStockpile) {
		this.idStockpile = idStockpile;
	}

	public Integer getIdSubsystem() {
		return idSubsystem;
	}

	// Takes any Integer, null included, and stores it unchanged; the column carries no optional
	// flag, so null is written as SQL NULL.
	public void setIdSubsystem(Integer idSubsystem) {
		this.idSubsystem = idSubsystem;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idStockpile != null ? idStockpile.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Stockpiles)) {
			return false;
		}
		Stockpiles other = (Stockpiles) object;
		// Key 4 equals key 4 regardless of idSubsystem; null keys on both sides also count as
		// equal.
		if ((this.idStockpile == null && other.idStockpile != null) || (this.idStockpile != null && !this.idStockpile.equals(other.idStockpile))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "cl.cgs.engine.jpa.Stockpiles[ idStockpile=" + idStockpile + " ]";
	}

}
