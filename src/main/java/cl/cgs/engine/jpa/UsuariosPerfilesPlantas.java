/*
 * JPA entity for the usuarios_perfiles_plantas table, where each row links one Plantas, one
 * Usuarios and one Perfiles through three many-to-one foreign keys. The primary key comes from a
 * database identity column, so it stays null until the row is inserted. Equality, hashing and the
 * string form look only at that key and never at the linked entities. The named queries list every
 * row or fetch one row by key.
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
@Table(name = "usuarios_perfiles_plantas")
@XmlRootElement
@NamedQueries({
    // The by-key query needs the parameter idUsuarioPerfilPlanta bound to an Integer before it
    // runs.
    @NamedQuery(name = "UsuariosPerfilesPlantas.findAll", query = "SELECT u FROM UsuariosPerfilesPlantas u")
    , @NamedQuery(name = "UsuariosPerfilesPlantas.findByIdUsuarioPerfilPlanta", query = "SELECT u FROM UsuariosPerfilesPlantas u WHERE u.idUsuarioPerfilPlanta = :idUsuarioPerfilPlanta")})
public class UsuariosPerfilesPlantas implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database fills this on insert, so code that reads it before a flush gets null.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_usuario_perfil_planta")
    private Integer idUsuarioPerfilPlanta;
    // Each field holds the referenced entity, not an integer, and its column is written from that
    // entity's matching id column.
    @JoinColumn(name = "id_planta", referencedColumnName = "id_planta")
    @ManyToOne
    private Plantas idPlanta;
    @JoinColumn(name = "id_usuario", referencedColumnName = "id_usuario")
    @ManyToOne
    private Usuarios idUsuario;
    @JoinColumn(name = "id_perfil", referencedColumnName = "id_perfil")
    @ManyToOne
    private Perfiles idPerfil;

    public UsuariosPerfilesPlantas() {
    }

    // Sets only the key and leaves the planta, usuario and perfil references null.
    public UsuariosPerfilesPlantas(Integer idUsuarioPerfilPlanta) {
        this.idUsuarioPerfilPlanta = idUsuarioPerfilPlanta;
    }

    public Integer getIdUsuarioPerfilPlanta() {
        return idUsuarioPerfilPlanta;
    }

    public void setIdUsuarioPerfilPlanta(Integer idUsuarioPerfilPlanta) {
        this.idUsuarioPerfilPlanta = idUsuarioPerfilPlanta;
    }

    public Plantas getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(Plantas idPlanta) {
        this.idPlanta = idPlanta;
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
    
    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 when the id is null, matching equals.
        int hash = 0;
        hash += (idUsuarioPerfilPlanta != null ? idUsuarioPerfilPlanta.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UsuariosPerfilesPlantas)) {
            return false;
        }
        UsuariosPerfilesPlantas other = (UsuariosPerfilesPlantas) object;
        // Returns unequal when only this id is null or when the ids differ; two instances whose
        // ids are both null reach the end and count as equal.
        if ((this.idUsuarioPerfilPlanta == null && other.idUsuarioPerfilPlanta != null) || (this.idUsuarioPerfilPlanta != null && !this.idUsuarioPerfilPlanta.equals(other.idUsuarioPerfilPlanta))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so the linked entities are never read here.
        return "cl.cgs.engine.jpa.UsuariosPerfilesPlantas[ idUsuarioPerfilPlanta=" + idUsuarioPerfilPlanta + " ]";
    }
    
}
