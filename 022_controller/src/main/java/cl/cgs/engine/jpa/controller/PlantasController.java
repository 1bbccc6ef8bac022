/*
 * Reads Plantas rows by primary key, by name within a parent graph, by name, nickname and graph,
 * or as all plants of one graph, and deletes a Tuplas row by key. Each method runs on the
 * container-injected EntityManager within the caller's transaction, and the stateless bean keeps
 * no other state. The primary-key and name-within-parent lookups return null when nothing matches,
 * while the three-parameter lookup throws.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Tuplas;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class PlantasController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    /**
     * When no Plantas row has this key, em.find returns null.
     */
    public Plantas find(int idNodo) {
        return (Plantas) em.find(Plantas.class, idNodo);
    }
    
    /**
     * The plant of that name under the parent graph idParent; null when the parent has no plant of
     * that name.
     */
    public Plantas findByIdPadreyNombre (Integer idParent, String nodeName) {
        try {
            System.out.println("padre: " + idParent + " nodename: " + nodeName);
            // The graph is matched through the path idGrafo.idGrafo, so idParent is compared with
            // the key of the plant's graph and not with an entity. Two plants of that name under
            // one graph make getSingleResult throw NonUniqueResultException.
            Query q = em.createQuery("SELECT p FROM Plantas p WHERE p.nombrePlanta = :nombrePlanta AND p.idGrafo.idGrafo = :idGrafo", Plantas.class);
            q.setParameter("nombrePlanta", nodeName);
            q.setParameter("idGrafo", idParent);
            return (Plantas) q.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }
    
    /**
     * Unlike findByIdPadreyNombre, this lookup throws NoResultException when no plant matches all
     * three parameters.
     */
    public Plantas findByNameGrafoNickname (String nickname, String name, int grafo) {
            Query q = em.createNamedQuery("Plantas.findByNameGrafoNickname", Plantas.class);
            q.setParameter("nickname", nickname);
            q.setParameter("nombrePlanta", name);
            q.setParameter("idGrafo", grafo);
            return (Plantas) q.getSingleResult();
    }
    
    public List<Plantas> findByGrafoName (Grafos grafo) {
        TypedQuery<Plantas> q = em.createNamedQuery("Plantas.findByIdGrafo", Plantas.class);
        // The Grafos entity itself is bound, so the named query compares the relation and not a
        // name string.
        q.setParameter("idGrafo", grafo);
        return q.getResultList();
    }
    
    public void removeTuplas (int idTupla) {
        // When no Tuplas row has this key, find returns null and remove then throws
        // IllegalArgumentException. The removal reaches the database when the surrounding
        // transaction flushes or commits.
        Tuplas tuplas = em.find(Tuplas.class, idTupla);
        em.remove(tuplas);    
    }
    
    
}
