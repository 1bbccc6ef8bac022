/*
 * Reads RmsMetrica rows, all of them or one by its nombre field, through named queries on the
 * container-injected EntityManager. A name lookup with no match gives null.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.RmsMetrica;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class RmsMetricaController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    
    public List<RmsMetrica> findAllMetricas () {
        TypedQuery<RmsMetrica> q = em.createNamedQuery("RmsMetrica.findAll", RmsMetrica.class);
        try {
            // When the table is empty, getResultList returns an empty list.
            return q.getResultList();
        } catch (NoResultException e) {
            return null;
        }    
    }
    
    
    public RmsMetrica findByName (String name) {
        TypedQuery<RmsMetrica> q = em.createNamedQuery("RmsMetrica.findByNombre", RmsMetrica.class);
        try {
            q.setParameter("nombre", name);
            // Two rows with the same name make getSingleResult throw NonUniqueResultException,
            // which is not caught.
            return q.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }    
    }
    
    
}
