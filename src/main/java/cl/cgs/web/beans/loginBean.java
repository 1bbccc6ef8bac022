/*
 * Session-scoped JSF bean behind the admin login form. The form fills usuario's name and pass.
 * login looks the user up by that name, checks the password and profile, and on success stores the
 * name in the session map. The outcome reaches the client as a message plus the loggedIn and link
 * callback parameters. logout ends the HTTP session and returns a redirecting navigation outcome.
 */
package cl.cgs.web.beans;

import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.web.UsuariosRmesFacade;
import cl.cgs.web.util.AuthentificationBean;
import cl.cgs.web.util.MyUtil;

import javax.faces.event.ActionEvent;
import java.io.Serializable;

import javax.ejb.EJB;
import javax.enterprise.context.SessionScoped;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.inject.Named;
import javax.servlet.http.HttpSession;

import org.primefaces.context.RequestContext;

@Named(value = "loginBean")
@SessionScoped
public class loginBean implements Serializable {

    /**
     * Clear-text password typed into the form; it is only handed to the hash check and never
     * stored on usuario.
     */
    private String pass;
    /**
     * Holds the form-bound name before login and the database entity after it; kept non-null so
     * the form and the next login call can read its name.
     */
    private Usuarios usuario;
    @EJB
    private UsuariosRmesFacade ejbFacade;

    public Usuarios getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuarios usuario) {
        this.usuario = usuario;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPass() {
        return pass;
    }

    /**
     * Creates a new instance of loginBean
     */
    public loginBean() {
        if (usuario == null) {
            usuario = new Usuarios();
        }
    }

    public void login(ActionEvent actionEvent) {
        RequestContext context = RequestContext.getCurrentInstance();
        FacesMessage msg = null;
        boolean loggedIn = false;
        String link = "";
        String user = usuario.getUsuario();
        // Replaces the form object with the stored entity, or with null when no user has that
        // name; loginRmesAdmin returns false for null.
        usuario = ejbFacade.findByUsuario(user);
        Boolean login = AuthentificationBean.loginRmesAdmin(pass, usuario);

        if (usuario != null && login) {
            loggedIn = true;
            // The session attribute "usuario" holds the user name string, not the entity.
            FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("usuario", usuario.getUsuario());
            msg = new FacesMessage(FacesMessage.SEVERITY_INFO, "Bienvenido", usuario.getUsuario());
            // Yields /web-admin-suite/faces/usuariosRmes/List.xhtml, which the client reads from
            // the link callback parameter.
            link = MyUtil.basePathLogin() + "usuariosRmes/List.xhtml";
        } else {
            loggedIn = false;
            msg = new FacesMessage(FacesMessage.SEVERITY_WARN, "Error de ingreso", "Credenciales inválidas");
            // An empty object is put back so the next login call does not hit a null at
            // usuario.getUsuario().
            if (usuario == null) {
                usuario = new Usuarios();
            }
        }

        FacesContext.getCurrentInstance().addMessage(null, msg);
        context.addCallbackParam("loggedIn", loggedIn);
        context.addCallbackParam("link", link);
    }

    public String logout() {
        RequestContext context = RequestContext.getCurrentInstance();

        FacesContext facesContext = FacesContext.getCurrentInstance();
        // getSession(false) avoids creating a new session just to invalidate it.
        HttpSession session = (HttpSession) facesContext.getExternalContext().getSession(false);
        if (session != null) {
            session.invalidate();
        }

        // faces-redirect=true makes JSF send a redirect to the login view instead of a forward.
        return MyUtil.logout();
    }

}
