/*
 * Reads lists of subsystems through named queries defined on the entities, filtered by plant
 * entity or by code, and removes a list's subsystem links in one bulk statement. Each method
 * builds a fresh query on the container-injected entity manager, so calls share no state beyond
 * that persistence context.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.ListOfSubsystems;
import cl.cgs.engine.jpa.Plantas;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de listas de subsistemas
 *
 */
@Stateless
@LocalBean
public class ListOfSubsystemsController {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public ListOfSubsystemsController() {

    }

    /**
     * Passes the Plantas entity itself as idPlanta, so the query matches through the relation, not
     * a raw number; the other plant-scoped finders below do the same.
     */
    public List<ListOfSubsystems> findAllByPlant(Plantas planta) {
        TypedQuery<ListOfSubsystems> typedQuery =
                em.createNamedQuery("ListOfSubsystems.findByIdPlanta", ListOfSubsystems.class);
        typedQuery.setParameter("idPlanta", planta);
        return typedQuery.getResultList();
    }

    public List<ListOfSubsystems> findNonDeletedByPlant(Plantas planta) {
        TypedQuery<ListOfSubsystems> typedQuery =
                em.createNamedQuery("ListOfSubsystems.findNonDeletedByIdPlanta", ListOfSubsystems.class);
        typedQuery.setParameter("idPlanta", planta);
        return typedQuery.getResultList();
    }

    /**
     * The list with that code, or null when there is none.
     */
    public ListOfSubsystems findByCode(String code) {
        TypedQuery<ListOfSubsystems> typedQuery = em.createNamedQuery("ListOfSubsystems.findByCode", ListOfSubsystems.class);
        typedQuery.setParameter("code", code);
        List<ListOfSubsystems> list = typedQuery.getResultList();
        // When several rows share the code, the first one in the result list is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The plant's lists marked for the automatic cluster reports.
     */
    public List<ListOfSubsystems> findAutomaticListOfSubsystemsByPlant(Plantas planta) {
        TypedQuery<ListOfSubsystems> typedQuery =
                em.createNamedQuery("ListOfSubsystems.findAutomaticByIdPlanta", ListOfSubsystems.class);
        typedQuery.setParameter("idPlanta", planta);
        return typedQuery.getResultList();
    }

    public List<String> findAllCodes() {
        // Typed as String, so the named query must select a single string value; a mismatch makes
        // createNamedQuery throw IllegalArgumentException.
        TypedQuery<String> typedQuery = em.createNamedQuery("ListOfSubsystems.findAllCodes", String.class);
        return typedQuery.getResultList();
    }

    /**
     * Bulk delete of the subsystems of the list; returns the number of rows removed.
     */
    public int deleteSubsystemsOfList(ListOfSubsystems listOfSubsystems) {
        // The delete runs straight in the database and skips the persistence context, so
        // ListOfSubsystemsSubsystems entities already loaded stay in memory unchanged; it needs an
        // active transaction, which the stateless bean's default container transaction supplies.
        return em.createNamedQuery("ListOfSubsystemsSubsystems.deleteByIdListOfSubsystems")
                .setParameter("idListOfSubsystems", listOfSubsystems)
                .executeUpdate();
    }
}
