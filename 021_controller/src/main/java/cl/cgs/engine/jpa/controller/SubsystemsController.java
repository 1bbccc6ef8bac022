/*
 * Looks up subsystem entities through named queries on the injected entity manager: one by
 * nickname within a chain, one by id, and the full list for a chain. Only the nickname lookup
 * turns a missing row into null; the id lookup lets NoResultException reach the caller.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Subsystems;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de subsistemas
 * 
 * 
 *
 */
@Stateless
@LocalBean
public class SubsystemsController {
       
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;       

    public SubsystemsController(){
        
    }
    
    public Subsystems findByNickAndChain(Chains chains, String nickName) {
        try {
            TypedQuery<Subsystems> typedQuery =
                    em.createNamedQuery("Subsystems.findByNickAndChain", Subsystems.class);
            typedQuery.setParameter("nickname", nickName);
            typedQuery.setParameter("idChain", chains);
            // A nickname that matches more than one subsystem in the chain still throws
            // NonUniqueResultException, because only NoResultException is caught.
            return typedQuery.getSingleResult();
        }catch(NoResultException e) {
            return null;
        }
    }

    public Subsystems findByIdSubsystem(int idSubsystem) {
        TypedQuery<Subsystems> typedQuery =
                    em.createNamedQuery("Subsystems.findByIdSubsystem", Subsystems.class);
        typedQuery.setParameter("idSubsystem", idSubsystem);
        // Unlike findByNickAndChain, a missing id reaches the caller as NoResultException.
        return (Subsystems) typedQuery.getSingleResult();
    }
    
    public List<Subsystems> findByChain(Chains idChain){
        TypedQuery<Subsystems> typedQuery =
                    em.createNamedQuery("Subsystems.findByChain", Subsystems.class);
        typedQuery.setParameter("idChain", idChain);
        // A chain with no subsystems yields an empty list, not null.
        return typedQuery.getResultList();
    }
}
