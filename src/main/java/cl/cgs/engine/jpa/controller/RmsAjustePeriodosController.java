/*
 * Reads RmsAjustePeriodos rows, either all of them or one by id, through named queries on the
 * container-injected EntityManager of this stateless bean.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.RmsAjustePeriodos;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class RmsAjustePeriodosController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
   
    public List<RmsAjustePeriodos> findAllAjustes () {
        // When there are no rows, getResultList returns an empty list rather than null.
        TypedQuery<RmsAjustePeriodos> q = em.createNamedQuery("RmsAjustePeriodos.findAll", RmsAjustePeriodos.class);
        try {
            return q.getResultList();
        } catch (NoResultException e) {
            return null;
        }        
    }
    
    public RmsAjustePeriodos findAjusteById (int id) {
        TypedQuery<RmsAjustePeriodos> q = em.createNamedQuery("RmsAjustePeriodos.findById", RmsAjustePeriodos.class);
        try {
            // An unknown id returns null, while duplicate ids make getSingleResult throw
            // NonUniqueResultException, which is not caught.
            q.setParameter("id", id);
            return q.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }        
    }
    
    
    
}
