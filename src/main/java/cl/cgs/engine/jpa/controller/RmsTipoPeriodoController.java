/*
 * Finds one RmsTipoPeriodo by its nombre value through a named query and returns null when none
 * matches.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.RmsTipoPeriodo;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class RmsTipoPeriodoController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    public RmsTipoPeriodo findByName (String name) {
        TypedQuery<RmsTipoPeriodo> q = em.createNamedQuery("RmsTipoPeriodo.findByNombre", RmsTipoPeriodo.class);
        try {
            q.setParameter("nombre", name);
            // More than one row with this name makes getSingleResult throw
            // NonUniqueResultException, which passes through to the caller.
            return q.getSingleResult();
        } catch (NoResultException e) {
            return null;
        } 
    
    }
}
