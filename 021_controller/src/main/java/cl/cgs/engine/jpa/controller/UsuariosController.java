/*
 * Looks up a user entity by username, by id or by token, using named queries on the injected
 * entity manager. The username and id lookups throw when nothing matches, while the token lookup
 * returns null, so callers that check a token must test for null.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Usuarios;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de usuarios
 * 
 * 
 * 
 *
 */
@Stateless
@LocalBean
public class UsuariosController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;   
    
    public UsuariosController(){
        
    }

    public Usuarios findByUsuario(String user) {
        TypedQuery<Usuarios> typedQuery =
                em.createNamedQuery("Usuarios.findByUsuario", Usuarios.class);
                typedQuery.setParameter("usuario", user);
                return typedQuery.getSingleResult();
    }

    public Usuarios findByIdUsuario(int idUsuario) {
        TypedQuery<Usuarios> typedQuery =
                em.createNamedQuery("Usuarios.findByIdUsuario", Usuarios.class);
                typedQuery.setParameter("idUsuario", idUsuario);
                return typedQuery.getSingleResult();
    }

    public Usuarios findByToken(String token) {
        // The query name string must match the declared named query letter for letter, including
        // case.
        TypedQuery<Usuarios> typedQuery =
                em.createNamedQuery("Usuarios.findBytoken", Usuarios.class);
                typedQuery.setParameter("token", token);
            try{        
                // Only the call that runs the query is inside the try, so a missing token becomes
                // null while a duplicated token still throws NonUniqueResultException.
                return typedQuery.getSingleResult();
            }catch(NoResultException e) {
                return null;
            }
    }
}
