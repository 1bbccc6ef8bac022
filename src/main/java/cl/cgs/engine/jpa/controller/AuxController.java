package cl.cgs.engine.jpa.controller;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Clase controller auxiliar: persiste, elimina y mezcla entidades de cualquier tipo
 *
 */
@Stateless
@LocalBean
public class AuxController {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public AuxController() {

    }

    /**
     * The entity is persisted in the caller's transaction. An instance that is already detached
     * with an id makes persist throw.
     */
    public void persist(Object object) {
        em.persist(object);
    }

    /**
     * The entity may come detached from another call, so it is merged before being removed.
     */
    public void remove(Object object) {
        em.remove(em.contains(object) ? object : em.merge(object));
    }

    /**
     * The managed copy that em.merge returns is dropped, so later changes to the caller's object
     * are not saved.
     */
    public void merge(Object object) {
        em.merge(object);
    }
}
