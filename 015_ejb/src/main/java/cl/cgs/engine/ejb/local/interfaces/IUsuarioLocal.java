/*
 * Declares the local EJB contract for users: reading the current user's real name, assigning a
 * role profile at a level to a selected user, and listing users.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineUser;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IUsuarioLocal {

    String getUserRealName() throws EngineRuntimeException;

    boolean asignarPerfil(int idNivel, String nombreRol, int idRol, int usuarioSeleccionado)
            throws EngineRuntimeException;

    List<EngineUser> getUsuarios()
            throws EngineRuntimeException;
}
