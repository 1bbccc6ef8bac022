/*
 * Local EJB contract for user operations. It looks up a real name, assigns a profile to a user for
 * a plant and tuple, lists users, fetches one user wrapped in a ServerResponseObject, changes a
 * password and reads a license file by name.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineUser;
import cl.cgs.engine.transportadores.ServerResponseObject;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IUsuarioLocal {

    public String getUserRealName() throws EngineRuntimeException;

    public boolean asignarPerfil(int plantId, String userName, int profileId, int newTupleId) throws EngineRuntimeException;

    public List<EngineUser> getUsuarios() throws EngineRuntimeException;

    public ServerResponseObject getUsuario(String username) throws EngineRuntimeException;

    /**
     * The only method here that declares no EngineRuntimeException.
     */
    public boolean changePassword(String oldPassword, String newPassword);

    public String getLicenseFile(String licenseName) throws EngineRuntimeException;
}
