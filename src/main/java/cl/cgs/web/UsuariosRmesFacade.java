package cl.cgs.web;

import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.exceptions.RMSLoginException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Acceso a los usuarios RMES para el sitio de administración.
 */
@Stateless
public class UsuariosRmesFacade {

    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    /**
     * Busca un usuario por su nombre de usuario; null si no existe o si la base de datos no
     * responde.
     */
    public Usuarios findByUsuario(String usuario) {
        try {
            // Only RMSLoginException becomes null. Any other exception from the controller reaches
            // the caller.
            return fcRmesEngineJpaControllerLocal.usuariosFindByUsuarioLogin(usuario);
        } catch (RMSLoginException e) {
            return null;
        }
    }
}
