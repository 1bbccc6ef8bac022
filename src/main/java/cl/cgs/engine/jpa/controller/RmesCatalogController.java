/*
 * Looks up RmesCatalog rows by plant id, by plant and graph ids together, or as all rows of one
 * graph, through named queries on the injected EntityManager. The two single-row lookups return
 * null when nothing matches, so a caller can test for a missing catalog without handling
 * exceptions. Several matches still raise NonUniqueResultException.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.RmesCatalog;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class RmesCatalogController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    public RmesCatalog findByidPlanta(int idPlanta) {
        TypedQuery<RmesCatalog> q = em.createNamedQuery("RmesCatalog.findByIdPlanta", RmesCatalog.class);
        // The parameter here is named id, not idPlanta as in the next method, because each name
        // must match its own named query.
        q.setParameter("id", idPlanta);
        try {
            return q.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }    
    }
    
    
    public RmesCatalog findByidPlantaAndIdGrafo (int idPlanta, int idGrafo) {
        TypedQuery<RmesCatalog> q = em.createNamedQuery("RmesCatalog.findByIdGrafoAndIdPlanta", RmesCatalog.class);
        q.setParameter("idPlanta", idPlanta);
        q.setParameter("idGrafo", idGrafo);
        try {
            return q.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }    
    }
    
    public List<RmesCatalog> getAllCatalogs (int idGrafo) {
        TypedQuery<RmesCatalog> q = em.createNamedQuery("RmesCatalog.findByIdGrafo", RmesCatalog.class);
        q.setParameter("idGrafo", idGrafo);
        // When the graph has no catalogs, getResultList returns an empty list, not null.
        try {
            return q.getResultList();
        } catch (NoResultException e) {
            return null;
        }    
    }
    
    
    
    
}
