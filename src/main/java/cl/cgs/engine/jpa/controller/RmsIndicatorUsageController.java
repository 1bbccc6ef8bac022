/*
 * Reads RmsIndicatorUsage rows, all at once or one by id, through named queries on the
 * container-injected EntityManager. The stateless bean holds no other state, and a by-id lookup
 * with no match gives null.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.RmsIndicatorUsage;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class RmsIndicatorUsageController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    
    public List<RmsIndicatorUsage> findIndicators () {
        // This uses the named query RmsIndicatorsUsage.findAll. The string must match a name
        // declared on an entity, or createNamedQuery throws IllegalArgumentException.
        TypedQuery<RmsIndicatorUsage> q = em.createNamedQuery("RmsIndicatorsUsage.findAll", RmsIndicatorUsage.class);
        try {
            return q.getResultList();
        } catch (NoResultException e) {
            return null;
        }        
    }
    
    
    public RmsIndicatorUsage getIndicatorUsageById (int id) {
        TypedQuery<RmsIndicatorUsage> q = em.createNamedQuery("RmsIndicatorUsage.findById", RmsIndicatorUsage.class);
        q.setParameter("id", id);
        try {
            // An unknown id returns null, while several matches throw NonUniqueResultException to
            // the caller.
            return q.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }    
    }
    
}
