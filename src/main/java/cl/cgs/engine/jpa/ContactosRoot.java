/*
 * JPA entity for one row of the contactos_root table: a contact's name, email, phone and area,
 * optionally linked to a Root through the id_root foreign key. The named queries either list every
 * contact or filter on a single column, and equals, hashCode and toString all use only the
 * generated id.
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "contactos_root")
@NamedQueries({
    // Each query other than findAll matches one column by exact equality, and the caller binds a
    // parameter named after the entity field, such as :emailContacto.
    @NamedQuery(name = "ContactosRoot.findAll", query = "SELECT c FROM ContactosRoot c"),
    @NamedQuery(name = "ContactosRoot.findByIdContactoRoot", query = "SELECT c FROM ContactosRoot c WHERE c.idContactoRoot = :idContactoRoot"),
    @NamedQuery(name = "ContactosRoot.findByNombreContacto", query = "SELECT c FROM ContactosRoot c WHERE c.nombreContacto = :nombreContacto"),
    @NamedQuery(name = "ContactosRoot.findByEmailContacto", query = "SELECT c FROM ContactosRoot c WHERE c.emailContacto = :emailContacto"),
    @NamedQuery(name = "ContactosRoot.findByTelefonoContacto", query = "SELECT c FROM ContactosRoot c WHERE c.telefonoContacto = :telefonoContacto"),
    @NamedQuery(name = "ContactosRoot.findByArea", query = "SELECT c FROM ContactosRoot c WHERE c.area = :area")})
public class ContactosRoot implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database identity column assigns the key when the row is inserted, so a new instance
    // created with the no-argument constructor has a null id until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_contacto_root")
    private Integer idContactoRoot;
    // NotNull with Size(min = 1) rejects both null and empty names at validation time, and max
    // caps them at 100 characters; the email and area fields below cap at 50.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "nombre_contacto")
    private String nombreContacto;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 50)
    @Column(name = "email_contacto")
    private String emailContacto;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "telefono_contacto")
    private String telefonoContacto;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 50)
    @Column(name = "area")
    private String area;
    // Rows are joined on id_root, and nothing here marks the link as required, so a contact may
    // hold a null Root.
    @JoinColumn(name = "id_root", referencedColumnName = "id_root")
    @ManyToOne
    private Root idRoot;

    public ContactosRoot() {
    }

    // Builds a contact that carries only its key; under equals it matches any loaded contact with
    // the same id.
    public ContactosRoot(Integer idContactoRoot) {
        this.idContactoRoot = idContactoRoot;
    }

    // Fills every required column but leaves the Root link null.
    public ContactosRoot(Integer idContactoRoot, String nombreContacto, String emailContacto, String telefonoContacto, String area) {
        this.idContactoRoot = idContactoRoot;
        this.nombreContacto = nombreContacto;
        this.emailContacto = emailContacto;
        this.telefonoContacto = telefonoContacto;
        this.area = area;
    }

    public Integer getIdContactoRoot() {
        return idContactoRoot;
    }

    public void setIdContactoRoot(Integer idContactoRoot) {
        this.idContactoRoot = idContactoRoot;
    }

    public String getNombreContacto() {
        return nombreContacto;
    }

    public void setNombreContacto(String nombreContacto) {
        this.nombreContacto = nombreContacto;
    }

    public String getEmailContacto() {
        return emailContacto;
    }

    public void setEmailContacto(String emailContacto) {
        this.emailContacto = emailContacto;
    }

    public String getTelefonoContacto() {
        return telefonoContacto;
    }

    public void setTelefonoContacto(String telefonoContacto) {
        this.telefonoContacto = telefonoContacto;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Root getIdRoot() {
        return idRoot;
    }

    public void setIdRoot(Root idRoot) {
        this.idRoot = idRoot;
    }

    @Override
    public int hashCode() {
        // The hash comes from the id alone, so it stays consistent with equals; a null id hashes
        // to 0.
        int hash = 0;
        hash += (idContactoRoot != null ? idContactoRoot.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ContactosRoot)) {
            return false;
        }
        ContactosRoot other = (ContactosRoot) object;
        // With ids 5 and 5 the condition is false and the method returns true, with 5 and 7 it
        // returns false, and with two null ids it also returns true.
        if ((this.idContactoRoot == null && other.idContactoRoot != null) || (this.idContactoRoot != null && !this.idContactoRoot.equals(other.idContactoRoot))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the fully qualified class name and the id are printed.
        return "cl.cgs.engine.jpa.ContactosRoot[ idContactoRoot=" + idContactoRoot + " ]";
    }
    
}
