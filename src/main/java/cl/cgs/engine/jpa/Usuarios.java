/*
 * Maps one row of usuarios: login name, display name, email, stored password, salt and token
 * strings, a numeric profile id and the root the user belongs to. The node-profile and
 * plant-profile lists are the inverse sides of relations owned by UsuariosPerfilesNodos and
 * UsuariosPerfilesPlantas through their idUsuario fields, so links are written by setting that
 * field on the profile rows. Equality and hashing use only the generated id.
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
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * JPA entity for table usuarios: a user of a root, with its general profile and its profiles on graphs and plants.
 */
@Entity
@Table(name = "usuarios")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Usuarios.findAll", query = "SELECT u FROM Usuarios u"),
    @NamedQuery(name = "Usuarios.findByIdUsuario", query = "SELECT u FROM Usuarios u WHERE u.idUsuario = :idUsuario"),
    @NamedQuery(name = "Usuarios.findByUsuario", query = "SELECT u FROM Usuarios u WHERE u.usuario = :usuario"),
    @NamedQuery(name = "Usuarios.findBytoken", query = "SELECT u FROM Usuarios u WHERE u.token = :token")})
public class Usuarios implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_usuario")
    private Integer idUsuario;
    // The size limits are checked by Bean Validation when it is active, so a longer value makes
    // the persist or merge fail rather than being cut.
    @Size(max = 100)
    @Column(name = "usuario")
    private String usuario;
    @Size(max = 200)
    @Column(name = "nombre_usuario")
    private String nombreUsuario;
    @Size(max = 200)
    @Column(name = "email_usuario")
    private String emailUsuario;
    @Size(max = 255)
    @Column(name = "passwd")
    private String passwd;
    @Size(max = 255)
    @Column(name = "salt")
    private String salt;
    @Size(max = 255)
    @Column(name = "token")
    private String token;
    // A plain int, not a relation; left unset it is 0.
    @Column(name = "id_perfil")
    private int idPerfil;
    // Owning side of the many-to-one link, so setting this field is what writes the id_root
    // column.
    @JoinColumn(name = "id_root", referencedColumnName = "id_root")
    @ManyToOne
    private Root idRoot;
    // Inverse side: adding to this list alone writes nothing to the database, and JPA loads it
    // lazily by default.
    @OneToMany(mappedBy = "idUsuario")
    private List<UsuariosPerfilesNodos> usuariosPerfilesNodosList;
    @OneToMany(mappedBy = "idUsuario")
    private List<UsuariosPerfilesPlantas> usuariosPerfilesPlantasList;

    public Usuarios() {
    }

    public Usuarios(Integer idUsuario) {
        this.idUsuario = idUsuario;
    }

    public Integer getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Integer idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public String getEmailUsuario() {
        return emailUsuario;
    }

    public void setEmailUsuario(String emailUsuario) {
        this.emailUsuario = emailUsuario;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIdPerfil() {
        return idPerfil;
    }

    public void setIdPerfil(int idPerfil) {
        this.idPerfil = idPerfil;
    }

    public Root getIdRoot() {
        return idRoot;
    }

    public void setIdRoot(Root idRoot) {
        this.idRoot = idRoot;
    }

    // XmlTransient keeps both profile lists out of the XML form of a user.
    @XmlTransient
    public List<UsuariosPerfilesNodos> getUsuariosPerfilesNodosList() {
        return usuariosPerfilesNodosList;
    }

    public void setUsuariosPerfilesNodosList(List<UsuariosPerfilesNodos> usuariosPerfilesNodosList) {
        this.usuariosPerfilesNodosList = usuariosPerfilesNodosList;
    }

    @XmlTransient
    public List<UsuariosPerfilesPlantas> getUsuariosPerfilesPlantasList() {
        return usuariosPerfilesPlantasList;
    }

    public void setUsuariosPerfilesPlantasList(List<UsuariosPerfilesPlantas> usuariosPerfilesPlantasList) {
        this.usuariosPerfilesPlantasList = usuariosPerfilesPlantasList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idUsuario != null ? idUsuario.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usuarios)) {
            return false;
        }
        Usuarios other = (Usuarios) object;
        // Two instances without an id compare equal; otherwise the ids must match.
        if ((this.idUsuario == null && other.idUsuario != null) || (this.idUsuario != null && !this.idUsuario.equals(other.idUsuario))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id; none of the other fields appear in this text.
        return "cl.cgs.engine.jpa.Usuarios[ idUsuario=" + idUsuario + " ]";
    }
}
