/*
 * Reads graph entities: one by primary key, the child graphs of a parent graph id, the graphs
 * under a root entity, and one graph by name. Each method is a primary-key lookup or a named query
 * on the injected entity manager.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Root;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de grafos
 * 
 */
@Stateless
@LocalBean
public class GrafosController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;   
    
    public GrafosController(){
        
    }
    
    public Grafos find(int idNodo) {
        // Returns null when no graph has this id.
        return em.find(Grafos.class, idNodo);                 
    }

    public List<Grafos> findByIdPadre(Integer idGrafo) {       
        TypedQuery<Grafos> typedQuery =
                em.createNamedQuery("Grafos.findByIdPadre", Grafos.class);
                // The parent is passed here as an Integer id, whereas findByRootName binds a Root
                // entity; an id with no children gives an empty list.
                typedQuery.setParameter("idPadre", idGrafo);
                return typedQuery.getResultList();
    }

    public List<Grafos> findByRootName(Root idRoot) {
        TypedQuery<Grafos> typedQuery =
                em.createNamedQuery("Grafos.findByIdRoot", Grafos.class);
                typedQuery.setParameter("idRoot", idRoot);
                return typedQuery.getResultList();

    }

    public Grafos findByName(String nombreRoot) {
        TypedQuery<Grafos> typedQuery =
                em.createNamedQuery("Grafos.findByNombreGrafo", Grafos.class);
                typedQuery.setParameter("nombreGrafo", nombreRoot);
                return typedQuery.getSingleResult();
    }

    
}
