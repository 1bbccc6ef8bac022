/*
 * Maps one row of permisos_perfiles, pairing a controller name and a method name with one Permisos
 * and one Perfiles entity, and JAXB can marshal it as XML. Named queries look rows up by key, by
 * controller name or by method name, each on its own; none of them matches both names at once.
 * Equality and hashing use only the generated key.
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
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "permisos_perfiles")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PermisosPerfiles.findAll", query = "SELECT p FROM PermisosPerfiles p"),
    @NamedQuery(name = "PermisosPerfiles.findByIdPermisoPerfil", query = "SELECT p FROM PermisosPerfiles p WHERE p.idPermisoPerfil = :idPermisoPerfil"),
    @NamedQuery(name = "PermisosPerfiles.findByControllerName", query = "SELECT p FROM PermisosPerfiles p WHERE p.controllerName = :controllerName"),
    @NamedQuery(name = "PermisosPerfiles.findByMethodName", query = "SELECT p FROM PermisosPerfiles p WHERE p.methodName = :methodName")})
public class PermisosPerfiles implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database assigns this key on insert, so it stays null on a new instance until persisted
    // and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_permiso_perfil")
    private Integer idPermisoPerfil;
    // Bean Validation requires a non-null name of 1 to 30 characters; a longer controller name
    // fails validation rather than being cut short.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 30)
    @Column(name = "controller_name")
    private String controllerName;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 30)
    @Column(name = "method_name")
    private String methodName;
    // Join columns default to nullable, so a row may exist with no Permisos or no Perfiles
    // attached; each is loaded eagerly as a @ManyToOne by default.
    @JoinColumn(name = "id_permiso", referencedColumnName = "id_permiso")
    @ManyToOne
    private Permisos idPermiso;
    @JoinColumn(name = "id_perfil", referencedColumnName = "id_perfil")
    @ManyToOne
    private Perfiles idPerfil;

    public PermisosPerfiles() {
    }

    public PermisosPerfiles(Integer idPermisoPerfil) {
        this.idPermisoPerfil = idPermisoPerfil;
    }

    // Fills only the two required name columns; both relations stay null until their setters are
    // called.
    public PermisosPerfiles(Integer idPermisoPerfil, String controllerName, String methodName) {
        this.idPermisoPerfil = idPermisoPerfil;
        this.controllerName = controllerName;
        this.methodName = methodName;
    }

    public Integer getIdPermisoPerfil() {
        return idPermisoPerfil;
    }

    public void setIdPermisoPerfil(Integer idPermisoPerfil) {
        this.idPermisoPerfil = idPermisoPerfil;
    }

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Permisos getIdPermiso() {
        return idPermiso;
    }

    public void setIdPermiso(Permisos idPermiso) {
        this.idPermiso = idPermiso;
    }

    public Perfiles getIdPerfil() {
        return idPerfil;
    }

    public void setIdPerfil(Perfiles idPerfil) {
        this.idPerfil = idPerfil;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key feeds the hash, matching equals; a null key hashes to 0.
        hash += (idPermisoPerfil != null ? idPermisoPerfil.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PermisosPerfiles)) {
            return false;
        }
        PermisosPerfiles other = (PermisosPerfiles) object;
        // False when exactly one key is null or both differ; two keyless instances are treated as
        // equal.
        if ((this.idPermisoPerfil == null && other.idPermisoPerfil != null) || (this.idPermisoPerfil != null && !this.idPermisoPerfil.equals(other.idPermisoPerfil))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.PermisosPerfiles[ idPermisoPerfil=" + idPermisoPerfil + " ]";
    }
    
}
