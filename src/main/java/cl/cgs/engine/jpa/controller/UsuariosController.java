/*
 * Looks up Usuarios rows by user name, by id or by token through named queries on the
 * container-injected EntityManager. Two methods share the user-name query. One lets every JPA
 * exception reach the caller. The other, used for login, maps no match to null and any other
 * persistence failure to RMSLoginException. The token lookup also returns null on no match.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.exceptions.RMSLoginException;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class UsuariosController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    public Usuarios findByUsuario(String user) {
        // A missing user makes getSingleResult throw NoResultException.
        TypedQuery<Usuarios> q = em.createNamedQuery("Usuarios.findByUsuario", Usuarios.class);        
            q.setParameter("usuario", user);
            return q.getSingleResult();
        }
    
    public Usuarios findByUsuarioLogin(String user) throws RMSLoginException{
        try{
            TypedQuery<Usuarios> q = em.createNamedQuery("Usuarios.findByUsuario", Usuarios.class);        
                q.setParameter("usuario", user);
                return q.getSingleResult();
        }
        catch (NoResultException e) {
            return null;
        }catch(PersistenceException pe){
            throw new RMSLoginException("Error de persistenca",pe);
        }
    }
    
    public Usuarios findByIdUsuario (int idUsuario) {
        TypedQuery<Usuarios> q = em.createNamedQuery("Usuarios.findByIdUsuario", Usuarios.class);
        q.setParameter("idUsuario", idUsuario);
        // An unknown id throws NoResultException here instead of returning null.
        return q.getSingleResult();        
    }
    
    public Usuarios findByToken(String token) {
        TypedQuery<Usuarios> q = em.createNamedQuery("Usuarios.findBytoken", Usuarios.class);
        // Returns null when no user holds this token.
        q.setParameter("token", token);
        try{
            return q.getSingleResult();
        }
        catch (NoResultException nre){
            return null;
        }
    }
    
}
