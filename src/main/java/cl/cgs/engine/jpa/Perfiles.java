/*
 * Maps a profile as a generated key and a name of up to 100 characters, fetched all at once or by
 * key through the named queries.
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
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table perfiles: user profiles (Usuario, UsuarioAvanzado, Operador, Admin).
 */
@Entity
@Table(name = "perfiles")
@XmlRootElement
@NamedQueries({
    // findByIdPerfil selects by primary key as a query, returning a list with at most one row,
    // where find would return the entity or null.
    @NamedQuery(name = "Perfiles.findAll", query = "SELECT p FROM Perfiles p"),
    @NamedQuery(name = "Perfiles.findByIdPerfil", query = "SELECT p FROM Perfiles p WHERE p.idPerfil = :idPerfil")})
public class Perfiles implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_perfil")
    private Integer idPerfil;
    // Bean Validation checks the 100-character limit, and a null name passes.
    @Size(max = 100)
    @Column(name = "nombre_perfil")
    private String nombrePerfil;

    public Perfiles() {
    }

    // Builds a profile from a key alone, equal by equals below to any loaded profile with that
    // key.
    public Perfiles(Integer idPerfil) {
        this.idPerfil = idPerfil;
    }

    public Integer getIdPerfil() {
        return idPerfil;
    }

    public void setIdPerfil(Integer idPerfil) {
        this.idPerfil = idPerfil;
    }

    public String getNombrePerfil() {
        return nombrePerfil;
    }

    public void setNombrePerfil(String nombrePerfil) {
        this.nombrePerfil = nombrePerfil;
    }

    // The hash is the key value, and 0 while the key is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idPerfil != null ? idPerfil.hashCode() : 0);
        return hash;
    }

    // Equal when the keys match or both are null; the name is not compared.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Perfiles)) {
            return false;
        }
        Perfiles other = (Perfiles) object;
        if ((this.idPerfil == null && other.idPerfil != null) || (this.idPerfil != null && !this.idPerfil.equals(other.idPerfil))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Perfiles[ idPerfil=" + idPerfil + " ]";
    }
}
