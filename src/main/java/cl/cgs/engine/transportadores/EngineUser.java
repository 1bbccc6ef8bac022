/*
 * A serializable user record sent to the client. It holds the login name, the display name, the
 * mail, the assigned profile id and name, the password and salt strings, and a graph id. No method
 * here computes or checks anything; each setter stores and each getter returns its field.
 */
package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Usuario del motor, tal como viaja al cliente.
 */
public class EngineUser implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Integer ids, so any of them may be null when not loaded; unboxing one then fails.
     */
    private Integer idUser;
    private String usuario;
    private String nombreUser;
    private String mail;
    /**
     * The profile id and name are stored separately, and the class does not keep them consistent.
     */
    private Integer idPerfil;
    private String nombrePerfil;
    /**
     * Both are plain strings stored and returned as given; this class does no hashing or
     * comparison. Because the class is serializable, both are written whenever the object is
     * serialized.
     */
    private String passwd;
    private String salt;
    /**
     * A nullable Integer like the other ids.
     */
    private Integer idGrafo;

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getNombreUser() {
        return nombreUser;
    }

    public void setNombreUser(String nombreUser) {
        this.nombreUser = nombreUser;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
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

    public Integer getIdGrafo() {
        return idGrafo;
    }

    public void setIdGrafo(Integer idGrafo) {
        this.idGrafo = idGrafo;
    }
}
