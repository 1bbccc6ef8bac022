/*
 * Maps the set_catalog_mixed_relations table, where each row ties one mixed catalog id to two
 * minor catalog ids and carries a status, all stored as plain integers rather than linked
 * entities. Named queries look rows up by the whole table, by key, or by any one of these four
 * columns. Equality and hashing use only the generated key, so two objects with the same key but
 * different catalog ids count as the same row.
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
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * Entidad SetCatalogMixedRelations
 * 
 */
@Entity
@Table(name = "set_catalog_mixed_relations")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "SetCatalogMixedRelations.findAll", query = "SELECT s FROM SetCatalogMixedRelations s"),
		@NamedQuery(name = "SetCatalogMixedRelations.findById", query = "SELECT s FROM SetCatalogMixedRelations s WHERE s.id = :id"),
		@NamedQuery(name = "SetCatalogMixedRelations.findByMixedCatalogId", query = "SELECT s FROM SetCatalogMixedRelations s WHERE s.mixedCatalogId = :mixedCatalogId"),
		@NamedQuery(name = "SetCatalogMixedRelations.findByMinorCatalogId1", query = "SELECT s FROM SetCatalogMixedRelations s WHERE s.minorCatalogId1 = :minorCatalogId1"),
		@NamedQuery(name = "SetCatalogMixedRelations.findByMinorCatalogId2", query = "SELECT s FROM SetCatalogMixedRelations s WHERE s.minorCatalogId2 = :minorCatalogId2"),
		@NamedQuery(name = "SetCatalogMixedRelations.findByStatus", query = "SELECT s FROM SetCatalogMixedRelations s WHERE s.status = :status") })
public class SetCatalogMixedRelations implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	
	// Primitive int: a new instance holds 0 here until set, and the @NotNull check can never fail
	// on it because an int is never null; the same holds for the three fields below.
	@Basic(optional = false)
	@NotNull
	@Column(name = "mixed_catalog_id")
	private int mixedCatalogId;
	
	@Basic(optional = false)
	@NotNull
	@Column(name = "minor_catalog_id_1")
	private int minorCatalogId1;

	@Basic(optional = false)
	@NotNull
	@Column(name = "minor_catalog_id_2")
	private int minorCatalogId2;
	
	@Basic(optional = false)
	@NotNull
	@Column(name = "status")
	private int status;

	// Leaves the four catalog and status values at 0 and the key null; under the identity strategy
	// the database supplies the key on insert.
	public SetCatalogMixedRelations() {
	}

	public SetCatalogMixedRelations(Integer id) {
		this.id = id;
	}

	// Sets every mapped column in one call, so no field is left at its default of 0.
	public SetCatalogMixedRelations(Integer id, int mixedCatalogId,
			int minorCatalogId1, int minorCatalogId2, int status) {
		this.id = id;
		this.mixedCatalogId = mixedCatalogId;
		this.minorCatalogId1 = minorCatalogId1;
		this.minorCatalogId2 = minorCatalogId2;
		this.status = status;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getMixedCatalogId() {
		return mixedCatalogId;
	}

	public void setMixedCatalogId(int mixedCatalogId) {
		this.mixedCatalogId = mixedCatalogId;
	}

	public int getMinorCatalogId1() {
		return minorCatalogId1;
	}

	public void setMinorCatalogId1(int minorCatalogId1) {
		this.minorCatalogId1 = minorCatalogId1;
	}

	public int getMinorCatalogId2() {
		return minorCatalogId2;
	}

	public void setMinorCatalogId2(int minorCatalogId2) {
		this.minorCatalogId2 = minorCatalogId2;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is the key's value, for example key 3 gives 3 and a null key gives 0, so it
		// agrees with equals.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof SetCatalogMixedRelations)) {
			return false;
		}
		SetCatalogMixedRelations other = (SetCatalogMixedRelations) object;
		// Keys 3 and 3 make two objects equal whatever their catalog ids or status; two instances
		// with null keys also compare equal, because neither branch fires.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "cl.cgs.engine.jpa.SetCatalogMixedRelations[ id=" + id + " ]";
	}
   
}
