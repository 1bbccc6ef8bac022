/*
 * Loads the RmsProperties settings row through the findAll named query on the container-injected
 * EntityManager.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.RmsProperties;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class RmsPropertiesController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    
    public RmsProperties findSettings () {
        TypedQuery<RmsProperties> q = em.createNamedQuery("RmsProperties.findAll", RmsProperties.class);
        try {
            // Zero rows return null, while two or more rows make getSingleResult throw
            // NonUniqueResultException, which reaches the caller.
            return q.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }    
    }
    
}
