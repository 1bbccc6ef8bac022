/*
 * Reads plant entities: one by primary key, one by name under a parent graph id, one by name,
 * nickname and graph, and all plants of a graph. It also deletes a tuple row by id. Every method
 * uses the container-injected entity manager, so inside one container transaction the entities it
 * returns are managed and changes to them are tracked.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Tuplas;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

/**
 * Clase controller de plantas
 * 
 * 
 *
 */
@Stateless
@LocalBean
public class PlantasController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    public PlantasController(){
        
    }
    
    public Plantas find(int idNodo) {
        // em.find returns null, not an exception, when no plant has this id.
        return em.find(Plantas.class, idNodo);                 
    }
        
        /**
         * Metodo que encuentra una planta por su nombre bajo el grafo padre idParent
         *
         * @param idParent
         * @param nodeName
         * @return
         */  
        public Plantas findByIdPadreyNombre(Integer idParent, String nodeName) {
            // No match throws NoResultException.
            Query q = em.createQuery("SELECT p FROM Plantas p WHERE p.nombrePlanta = :nombrePlanta AND p.idGrafo.idGrafo = :idGrafo",Plantas.class);
            q.setParameter("nombrePlanta", nodeName);
            // idParent is compared with the parent graph's id column through the path
            // p.idGrafo.idGrafo, so a plain Integer works here instead of a Grafos entity.
            q.setParameter("idGrafo", idParent);
            return (Plantas) q.getSingleResult();
        }

    public Plantas findByNameGrafoNickname(String nickname, String name, int grafo) {
        Query q = em.createNamedQuery("Plantas.findByNameGrafoNickname",Plantas.class);
        q.setParameter("nickname", nickname);
        q.setParameter("nombrePlanta", name);
        q.setParameter("idGrafo", grafo);
        return (Plantas) q.getSingleResult();
    }

    /**
     * Metodo que encuentra las plantas de un grafo
     *
     * @param grafo
     * @return
     */
    public List<Plantas> findByGrafoName(Grafos grafo) {
        TypedQuery<Plantas> typedQuery =
                em.createNamedQuery("Plantas.findByIdGrafo", Plantas.class);
                // Unlike findByIdPadreyNombre, this query binds the Grafos entity itself rather
                // than its id, and a graph with no plants gives an empty list.
                typedQuery.setParameter("idGrafo", grafo);
                return typedQuery.getResultList();
    }

    public void removeTuplas(int idTupla) {
        Tuplas tuplas = em.find(Tuplas.class,  idTupla);
        // The removal is written to the database when the container-managed transaction around
        // this call commits.
        em.remove(tuplas);
    }
}
