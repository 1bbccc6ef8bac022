/*
 * Maps a row of password_reset, which records a user id, user name and email, a security code
 * string and a timestamp for one reset request. The id is generated by the database; no other
 * column carries @NotNull, and the three strings are capped at 100 characters by Bean Validation.
 * Besides findAll, named queries look rows up by any single column, and equals and hashCode rest
 * on idPassReset alone.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "password_reset")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PasswordReset.findAll", query = "SELECT p FROM PasswordReset p"),
    @NamedQuery(name = "PasswordReset.findByIdPassReset", query = "SELECT p FROM PasswordReset p WHERE p.idPassReset = :idPassReset"),
    @NamedQuery(name = "PasswordReset.findByIdUsuario", query = "SELECT p FROM PasswordReset p WHERE p.idUsuario = :idUsuario"),
    @NamedQuery(name = "PasswordReset.findByUsuario", query = "SELECT p FROM PasswordReset p WHERE p.usuario = :usuario"),
    @NamedQuery(name = "PasswordReset.findByEmailUsuario", query = "SELECT p FROM PasswordReset p WHERE p.emailUsuario = :emailUsuario"),
    @NamedQuery(name = "PasswordReset.findBySecurityCode", query = "SELECT p FROM PasswordReset p WHERE p.securityCode = :securityCode"),
    @NamedQuery(name = "PasswordReset.findByDateCode", query = "SELECT p FROM PasswordReset p WHERE p.dateCode = :dateCode")})
public class PasswordReset implements Serializable {
    private static final long serialVersionUID = 1L;
    // Database-generated on insert; null on a new object until it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_pass_reset")
    private Integer idPassReset;
    // Stored as a bare Integer column, not a relationship, so no user entity is loaded from it and
    // it may be null.
    @Column(name = "id_usuario")
    private Integer idUsuario;
    // @Size(max = 100) accepts null and the empty string; only longer strings fail validation.
    @Size(max = 100)
    @Column(name = "usuario")
    private String usuario;
    @Size(max = 100)
    @Column(name = "email_usuario")
    private String emailUsuario;
    // Looked up by exact match through PasswordReset.findBySecurityCode; this class neither
    // generates nor checks the value.
    @Size(max = 100)
    @Column(name = "security_code")
    private String securityCode;
    // TIMESTAMP keeps both the date and the time of day; findByDateCode matches it exactly, so a
    // lookup needs the full instant.
    @Column(name = "date_code")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateCode;

    public PasswordReset() {
    }

    public PasswordReset(Integer idPassReset) {
        this.idPassReset = idPassReset;
    }

    public Integer getIdPassReset() {
        return idPassReset;
    }

    public void setIdPassReset(Integer idPassReset) {
        this.idPassReset = idPassReset;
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

    public String getEmailUsuario() {
        return emailUsuario;
    }

    public void setEmailUsuario(String emailUsuario) {
        this.emailUsuario = emailUsuario;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    // Returns the stored Date reference itself, so a caller that mutates it changes this entity's
    // value.
    public Date getDateCode() {
        return dateCode;
    }

    // Keeps the caller's Date reference rather than a copy.
    public void setDateCode(Date dateCode) {
        this.dateCode = dateCode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id adds 0, so unsaved requests all hash to 0.
        hash += (idPassReset != null ? idPassReset.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PasswordReset)) {
            return false;
        }
        PasswordReset other = (PasswordReset) object;
        // Equal only when both ids are null or both are set and equal by Integer.equals.
        if ((this.idPassReset == null && other.idPassReset != null) || (this.idPassReset != null && !this.idPassReset.equals(other.idPassReset))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.PasswordReset[ idPassReset=" + idPassReset + " ]";
    }
    
}
