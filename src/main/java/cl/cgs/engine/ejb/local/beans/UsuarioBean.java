/*
 * Stateless session bean for user accounts, which resolves users and profiles through the injected
 * JPA controller and asks the utilities bean for the current user, admin status and per-node
 * permission level. Profile assignment updates the user's existing row for a plant or graph node,
 * or creates one if none exists. The other methods list the users under the caller's root, build a
 * login lookup response, store a new password hash and salt, and read a license file from the
 * configuration folder. The bean holds no state between calls beyond its two injected references.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.constantes.IEngineConstants;
import cl.cgs.engine.ejb.local.interfaces.IUsuarioLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Perfiles;
import cl.cgs.engine.jpa.Root;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.UsuariosPerfilesNodos;
import cl.cgs.engine.jpa.UsuariosPerfilesPlantas;
import cl.cgs.engine.jpa.controller.exceptions.RMSLoginException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.transportadores.EngineUser;
import cl.cgs.engine.transportadores.ServerResponseObject;
import cl.cgs.web.util.AuthentificationBean;
import cl.cgs.web.util.EncryptedPass;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class UsuarioBean implements IUsuarioLocal {

    /**
     * Every lookup, merge and persist in this bean goes through this controller.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    /**
     * Source of the calling user and of the permission checks that gate assignment and listing.
     */
    @EJB
    IUtilitiesLocal iutilities;

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public String getUserRealName() throws EngineRuntimeException {
        // Any failure, including a null current user, is rethrown wrapped in
        // EngineRuntimeException.
        try {
            return iutilities.getUsuario().getNombreUsuario();
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public boolean asignarPerfil(int idNodo, String tipo, int idUsuario, int idPerfil) throws EngineRuntimeException {

        // The caller's level on the node bounds what may be assigned: below 3 nothing, exactly 3
        // only profile id 2, above 3 any profile; e.g. level 3 with idPerfil 5 is refused, level 4
        // with idPerfil 5 passes.
        int perfil = iutilities.checkPermisosOnNode(idNodo, tipo);
        if (perfil < 3) {
            throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
        }
        if (perfil==3 && idPerfil!=2){
            throw new EngineRuntimeException("No tiene permisos para asignar un perfil distinto a UsuarioAvanzado");
        }

        try {

            boolean exist = false;
            UsuariosPerfilesPlantas usuariosPerfilesPlantas = null;
            UsuariosPerfilesNodos usuariosPerfilesNodos = null;

            // Checks run before this try, so their exceptions reach the caller as thrown, while
            // the missing-user exception below is caught by the outer catch and wrapped again.
            Usuarios usuarios = fcRmesEngineJpaControllerLocal.usuariosFindByIdUsuario(idUsuario);

            if (usuarios == null) {
                throw new EngineRuntimeException("No existe el usuario");
            }

            // Any tipo other than "Planta" is handled as a graph node.
            if (tipo.equals("Planta")) {
                // Searches the user's plant assignments so an existing row is updated instead of
                // adding a second row for the same plant; the first match wins.
                for (UsuariosPerfilesPlantas usuariosPerfilesPlantasTmp : usuarios.getUsuariosPerfilesPlantasList()) {
                    if (usuariosPerfilesPlantasTmp.getIdPlanta().getIdPlanta() == idNodo) {
                        usuariosPerfilesPlantas = usuariosPerfilesPlantasTmp;
                        exist = true;
                        break;
                    }
                }

                // For an existing assignment only the profile is replaced before the merge.
                if (exist) {
                    usuariosPerfilesPlantas.setIdPerfil(fcRmesEngineJpaControllerLocal.perfilesFind(idPerfil));
                    this.fcRmesEngineJpaControllerLocal.merge(usuariosPerfilesPlantas);
                    return true;
                }

                // A new row links profile, user and plant, each fetched from the controller by id,
                // then is persisted.
                usuariosPerfilesPlantas = new UsuariosPerfilesPlantas();
                usuariosPerfilesPlantas.setIdPerfil(fcRmesEngineJpaControllerLocal.perfilesFind(idPerfil));
                usuariosPerfilesPlantas.setIdUsuario(fcRmesEngineJpaControllerLocal.usuariosFindByIdUsuario(idUsuario));
                usuariosPerfilesPlantas.setIdPlanta(fcRmesEngineJpaControllerLocal.plantasFind(idNodo));
                this.fcRmesEngineJpaControllerLocal.persist(usuariosPerfilesPlantas);

                return true;

            } else {


                // Same update-or-insert as the plant branch, keyed by graph id.
                for (UsuariosPerfilesNodos upnT : usuarios.getUsuariosPerfilesNodosList()) {
                    if (upnT.getIdGrafo().getIdGrafo() == idNodo) {
                        usuariosPerfilesNodos = upnT;
                        exist = true;
                        break;
                    }
                }

                if (exist) {
                    usuariosPerfilesNodos.setIdPerfil(fcRmesEngineJpaControllerLocal.perfilesFind(idPerfil));
                    this.fcRmesEngineJpaControllerLocal.merge(usuariosPerfilesNodos);
                    return true;
                }

                usuariosPerfilesNodos = new UsuariosPerfilesNodos();


                usuariosPerfilesNodos.setIdPerfil(fcRmesEngineJpaControllerLocal.perfilesFind(idPerfil));
                usuariosPerfilesNodos.setIdUsuario(fcRmesEngineJpaControllerLocal.usuariosFindByIdUsuario(idUsuario));
                usuariosPerfilesNodos.setIdGrafo(fcRmesEngineJpaControllerLocal.grafosFind(idNodo));
                this.fcRmesEngineJpaControllerLocal.persist(usuariosPerfilesNodos);
                return true;

            }

        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }

    }

    @Override
    public List<EngineUser> getUsuarios() throws EngineRuntimeException {

        // Only admins may list users; this exception is thrown outside the try and so is not
        // rewrapped.
        if (!iutilities.isAdmin()) {
            throw new EngineRuntimeException("No tiene permisos suficientes para obetener la lista de usuarios");
        }


        try {

            List<EngineUser> engineUserList = new ArrayList<EngineUser>();

            Usuarios u = iutilities.getUsuario();

            Root r = u.getIdRoot();


            // Collects every user under the caller's root except the caller, matched by login
            // name; the list is empty if the caller is the root's only user.
            for (Usuarios user : r.getUsuariosList()) {
                if (!user.getUsuario().equals(u.getUsuario())) {
                    EngineUser engineUser = new EngineUser();
                    engineUser.setIdUser(user.getIdUsuario());
                    engineUser.setNombreUser(user.getNombreUsuario());
                    engineUser.setUsuario(user.getUsuario());
                    engineUserList.add(engineUser);
                }
            }
            return engineUserList;

        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    @Override
    public ServerResponseObject getUsuario(String userName) throws EngineRuntimeException {
        ServerResponseObject sro = new ServerResponseObject();
        try {

        	// Authorize is set to FALSE before the lookup and never changed afterwards, so the
        	// response carries FALSE whether the user is found, missing or the database fails.
        	sro.setAuthorize(Boolean.FALSE);

            // A null result means no such login, and the response then carries only a message with
            // no user.
            Usuarios user = fcRmesEngineJpaControllerLocal.usuariosFindByUsuarioLogin(userName);
            if(user!= null){
                // The profile is fetched by the user's profile id to fill in the profile name.
                Perfiles perfil = fcRmesEngineJpaControllerLocal.perfilesFind(user.getIdPerfil());
                sro.setMessage("Usuario encontrado");
                EngineUser us = new EngineUser();
                List<UsuariosPerfilesNodos> nodos = user.getUsuariosPerfilesNodosList();
                // Only the first graph-node assignment is used; with none, idGrafo is left unset.
                UsuariosPerfilesNodos nodo = (nodos == null || nodos.isEmpty()) ? null : nodos.get(0);
                us.setIdUser(user.getIdUsuario());
                us.setUsuario(user.getUsuario());
                us.setMail(user.getEmailUsuario());
                us.setNombreUser(user.getNombreUsuario());
                us.setIdPerfil(user.getIdPerfil());
                us.setNombrePerfil(perfil.getNombrePerfil());
                // The stored hash and salt are copied so that the caller can check a password.
                us.setPasswd(user.getPasswd());
                us.setSalt(user.getSalt());
                if (nodo != null) {
                    us.setIdGrafo(nodo.getIdGrafo().getIdGrafo());
                }
                sro.setUser(us);
                
            }else{
                sro.setMessage("El usuario ingresado no existe");
            }
            return sro;
        } catch (RMSLoginException ex) {
            sro.setMessage("La Base de datos no se encuentra disponible");
            return sro;
        }
    }

    /**
     * Cambia la contraseña del usuario: guarda el hash PBKDF2 de la nueva contraseña con una sal
     * nueva, igual que el sitio de administración.
     */
    @Override
    public boolean changePassword(String userName, String newPassword) {
        // An unknown user name returns false and changes nothing.
        Usuarios usuario = fcRmesEngineJpaControllerLocal.usuariosFindByUsuario(userName);
        if (usuario == null) {
            return false;
        }
        // A null hash from AuthentificationBean means hashing failed, so false is returned before
        // anything is written.
        EncryptedPass pass = AuthentificationBean.addUser(newPassword);
        if (pass.getPass() == null) {
            return false;
        }
        // Hash and salt are set together before one merge, so the stored pair always matches.
        usuario.setPasswd(pass.getPass());
        usuario.setSalt(pass.getSalt());
        fcRmesEngineJpaControllerLocal.merge(usuario);
        return true;
    }

    /**
     * Entrega el contenido del archivo de licencia guardado en la carpeta de configuración del
     * servidor, o null si no existe.
     */
    @Override
    public String getLicenseFile(String licenseName) throws EngineRuntimeException {
        // The name is resolved inside the configuration folder; a missing file or a directory
        // yields null rather than an exception.
        File file = new File(IEngineConstants.CONFIGURATION_FOLDER, licenseName);
        if (!file.isFile()) {
            return null;
        }
        try {
            // The whole file is read into memory and decoded as UTF-8; an IOException is wrapped
            // in EngineRuntimeException.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new EngineRuntimeException(e);
        }
    }
}
