/*
 * Looks up IndicatorsType rows through named queries declared on the entity, using the
 * container-injected EntityManager. The bean is a stateless local EJB, so that EntityManager is
 * its only state, and its methods can be called in any order. The name lookup returns null when
 * nothing matches, while the id lookup passes the JPA exception on to the caller.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.IndicatorsType;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class IndicatorsTypeController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    public IndicatorsType findByName (String name) {
        TypedQuery<IndicatorsType> q = em.createNamedQuery("IndicatorsType.findByName", IndicatorsType.class);
        try {
            q.setParameter("name", name);
            return q.getSingleResult();        
        } catch (NoResultException e) {
            return null;
        }    
    }
    
    
    /**
     * When no row has this id, getSingleResult throws NoResultException, and when several do it
     * throws NonUniqueResultException; neither is caught here.
     */
    public IndicatorsType findByIndicatorType (int idIndicatorType) {
        TypedQuery<IndicatorsType> q = em.createNamedQuery("IndicatorsType.findByIdIndicatorType", IndicatorsType.class);
        q.setParameter("idIndicatorType", idIndicatorType);
        return q.getSingleResult();
    }
    
    
    /**
     * When the table is empty, getResultList returns an empty list, so callers get a list rather
     * than null.
     */
    public List<IndicatorsType> findAllIndicatorsType () {
        TypedQuery<IndicatorsType> q = em.createNamedQuery("IndicatorsType.findAll", IndicatorsType.class);
        try {
            return q.getResultList();
        } catch (NoResultException e) {
            return null;
        }    
    }
    
}
