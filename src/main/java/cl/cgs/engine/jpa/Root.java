/*
 * Maps the root table: each row has a generated integer key, a required name of 1 to 100
 * characters, an optional rut of up to 20 characters, a production flag and a many-to-one link to
 * a Propiedades row through id_propiedad. Three inverse one-to-many lists hold the ContactosRoot,
 * Grafos and Usuarios rows that point back at this row. Five named queries search the whole table
 * or by key, name, rut or flag. Equality and hashing use the key alone.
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * 
 * Entidad Root
 * 
 */
@Entity
@Table(name = "root")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Root.findAll", query = "SELECT r FROM Root r"),
		@NamedQuery(name = "Root.findByIdRoot", query = "SELECT r FROM Root r WHERE r.idRoot = :idRoot"),
		@NamedQuery(name = "Root.findByNombreRoot", query = "SELECT r FROM Root r WHERE r.nombreRoot = :nombreRoot"),
		@NamedQuery(name = "Root.findByRut", query = "SELECT r FROM Root r WHERE r.rut = :rut"),
		@NamedQuery(name = "Root.findByProduccion", query = "SELECT r FROM Root r WHERE r.produccion = :produccion") })
public class Root implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 
	 * Identificador de Root
	 * 
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "id_root")
	private Integer idRoot;

	/**
	 * 
	 * Nombre del Root
	 * 
	 */
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 100)
	@Column(name = "nombre_root")
	private String nombreRoot;

	/**
	 * 
	 * Rut de la empresa del Root
	 * 
	 */
	@Size(max = 20)
	@Column(name = "rut")
	private String rut;

	/**
	 * 
	 * Si la infraestructura de Root está en producción
	 * 
	 */
	@Column(name = "produccion")
	private Boolean produccion;

	/**
	 * 
	 * Indentificador de Propiedad
	 * 
	 */
	@JoinColumn(name = "id_propiedad", referencedColumnName = "id_propiedad")
	@ManyToOne
	private Propiedades idPropiedad;

	// Inverse side: the foreign key lives in the idRoot field of each ContactosRoot, so adding to
	// this list alone stores nothing; the child's idRoot must be set for the link to be written.
	@OneToMany(mappedBy = "idRoot")
	private List<ContactosRoot> contactosRootList;

	// Filled from the Grafos rows whose idRoot points here; like the other two lists it is read
	// through the child side, not written from this one.
	@OneToMany(mappedBy = "idRoot")
	private List<Grafos> grafosList;

	@OneToMany(mappedBy = "idRoot")
	private List<Usuarios> usuariosList;

	public Root() {
	}

	public Root(Integer idRoot) {
		this.idRoot = idRoot;
	}

	// Sets the key and the name, the two fields the mapping marks as not optional; rut, flag and
	// links stay null.
	public Root(Integer idRoot, String nombreRoot) {
		this.idRoot = idRoot;
		this.nombreRoot = nombreRoot;
	}

	public Integer getIdRoot() {
		return idRoot;
	}

	public void setIdRoot(Integer idRoot) {
		this.idRoot = idRoot;
	}

	public String getNombreRoot() {
		return nombreRoot;
	}

	public void setNombreRoot(String nombreRoot) {
		this.nombreRoot = nombreRoot;
	}

	public String getRut() {
		return rut;
	}

	public void setRut(String rut) {
		this.rut = rut;
	}

	// Boolean wrapper: besides true and false the column may hold null, which is returned
	// unchanged.
	public Boolean getProduccion() {
		return produccion;
	}

	public void setProduccion(Boolean produccion) {
		this.produccion = produccion;
	}

	public Propiedades getIdPropiedad() {
		return idPropiedad;
	}

	public void setIdPropiedad(Propiedades idPropiedad) {
		this.idPropiedad = idPropiedad;
	}

	// Marked transient for XML binding, so this ContactosRoot list is left out when a Root is
	// turned into XML; the Grafos and Usuarios getters below are marked the same way.
	@XmlTransient
	public List<ContactosRoot> getContactosRootList() {
		return contactosRootList;
	}

	public void setContactosRootList(List<ContactosRoot> contactosRootList) {
		this.contactosRootList = contactosRootList;
	}

	@XmlTransient
	public List<Grafos> getGrafosList() {
		return grafosList;
	}

	public void setGrafosList(List<Grafos> grafosList) {
		this.grafosList = grafosList;
	}

	@XmlTransient
	public List<Usuarios> getUsuariosList() {
		return usuariosList;
	}

	public void setUsuariosList(List<Usuarios> usuariosList) {
		this.usuariosList = usuariosList;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idRoot != null ? idRoot.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Root)) {
			return false;
		}
		Root other = (Root) object;
		// Keys are compared by value with equals, so two Root objects loaded separately for key 12
		// are equal; two with null keys are equal too.
		if ((this.idRoot == null && other.idRoot != null) || (this.idRoot != null && !this.idRoot.equals(other.idRoot))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "cl.cgs.engine.jpa.Root[ idRoot=" + idRoot + " ]";
	}
}
