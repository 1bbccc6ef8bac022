/*
 * JPA entity for the usuarios_perfiles_nodos table, where each row links one Usuarios, one
 * Perfiles and one Grafos through three many-to-one foreign keys. The database assigns the integer
 * primary key on insert, so an instance made with the no-argument constructor has a null id until
 * it is persisted. Equality, hashing and the string form all depend on that id alone, never on the
 * three linked entities. The two named queries return every row or one row by its key.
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

@Entity
@Table(name = "usuarios_perfiles_nodos")
@XmlRootElement
@NamedQueries({
    // The second query needs the named parameter idUsuarioPerfilNodo bound to an Integer before it
    // runs.
    @NamedQuery(name = "UsuariosPerfilesNodos.findAll", query = "SELECT u FROM UsuariosPerfilesNodos u")
    , @NamedQuery(name = "UsuariosPerfilesNodos.findByIdUsuarioPerfilNodo", query = "SELECT u FROM UsuariosPerfilesNodos u WHERE u.idUsuarioPerfilNodo = :idUsuarioPerfilNodo")})
public class UsuariosPerfilesNodos implements Serializable {

    private static final long serialVersionUID = 1L;
    // The value comes from an identity column, so it is known only after the insert is flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_usuario_perfil_nodo")
    private Integer idUsuarioPerfilNodo;
    // Despite the id prefix, these fields hold the referenced entities, and each foreign key
    // column is written from the linked entity's id column.
    @JoinColumn(name = "id_usuario", referencedColumnName = "id_usuario")
    @ManyToOne
    private Usuarios idUsuario;
    @JoinColumn(name = "id_perfil", referencedColumnName = "id_perfil")
    @ManyToOne
    private Perfiles idPerfil;
    @JoinColumn(name = "id_grafo", referencedColumnName = "id_grafo")
    @ManyToOne
    private Grafos idGrafo;

    public UsuariosPerfilesNodos() {
    }

    // Sets only the key and leaves all three references null.
    public UsuariosPerfilesNodos(Integer idUsuarioPerfilNodo) {
        this.idUsuarioPerfilNodo = idUsuarioPerfilNodo;
    }

    public Integer getIdUsuarioPerfilNodo() {
        return idUsuarioPerfilNodo;
    }

    public void setIdUsuarioPerfilNodo(Integer idUsuarioPerfilNodo) {
        this.idUsuarioPerfilNodo = idUsuarioPerfilNodo;
    }

    public Usuarios getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Usuarios idUsuario) {
        this.idUsuario = idUsuario;
    }

    public Perfiles getIdPerfil() {
        return idPerfil;
    }

    public void setIdPerfil(Perfiles idPerfil) {
        this.idPerfil = idPerfil;
    }

    public Grafos getIdGrafo() {
        return idGrafo;
    }

    public void setIdGrafo(Grafos idGrafo) {
        this.idGrafo = idGrafo;
    }

    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 when the id is null, which keeps it in line with equals.
        int hash = 0;
        hash += (idUsuarioPerfilNodo != null ? idUsuarioPerfilNodo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UsuariosPerfilesNodos)) {
            return false;
        }
        UsuariosPerfilesNodos other = (UsuariosPerfilesNodos) object;
        // Returns unequal when this id is null and the other's is not, or when the ids differ; two
        // instances whose ids are both null fall through and compare equal.
        if ((this.idUsuarioPerfilNodo == null && other.idUsuarioPerfilNodo != null) || (this.idUsuarioPerfilNodo != null && !this.idUsuarioPerfilNodo.equals(other.idUsuarioPerfilNodo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so building the string never reads the linked entities.
        return "cl.cgs.engine.jpa.UsuariosPerfilesNodos[ idUsuarioPerfilNodo=" + idUsuarioPerfilNodo + " ]";
    }
    
}
