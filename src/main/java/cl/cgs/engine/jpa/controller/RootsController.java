/*
 * Resolves one root entity by its name through a named query on the injected entity manager.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Root;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de roots
 * 
 * 
 *
 */
@Stateless
@LocalBean
public class RootsController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;   
    
    public RootsController(){
        
    }
    
    public Root findByName(String nombreRoot) {
        TypedQuery<Root> typedQuery =
                em.createNamedQuery("Root.findByNombreRoot", Root.class);
                typedQuery.setParameter("nombreRoot", nombreRoot);
                // Throws NoResultException when no root has this name and NonUniqueResultException
                // when more than one does.
                return typedQuery.getSingleResult();
    }
    
}
