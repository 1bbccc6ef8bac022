/*
 * The server's reply to a login attempt. It carries whether access was granted, the matching user,
 * a message and a reason. It is serializable, so the whole reply, user included, can be sent in
 * one piece.
 */
package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Respuesta del servidor a un ingreso: autorización, usuario, mensaje y motivo.
 */
public class ServerResponseObject implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A boxed Boolean, so it can be null as well as true or false; unboxing it in a condition when
     * null throws NullPointerException.
     */
    private Boolean authorize;
    /**
     * Serialized along with the reply because EngineUser is Serializable; it may be null.
     */
    private EngineUser user;
    private String message;
    private String reason;

    public Boolean getAuthorize() {
        return authorize;
    }

    public void setAuthorize(Boolean authorize) {
        this.authorize = authorize;
    }

    public EngineUser getUser() {
        return user;
    }

    public void setUser(EngineUser user) {
        this.user = user;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
