/*
 * Resolves chain entities through the injected entity manager: via a plant's id, by name, or by
 * nickname.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Plantas;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de cadenas
 * 
 *
 */
@Stateless
@LocalBean
public class ChainsController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;   
    
    public ChainsController(){
        
    }
    
    public Chains find(int idPlanta) {
        // The chain is reached by loading the plant with this id and following its chain
        // reference; when no plant has the id, em.find returns null and getIdChain throws
        // NullPointerException.
        Plantas planta = em.find(Plantas.class, idPlanta);
        return planta.getIdChain();                 
    }

    public Chains findByName(String name) {
        TypedQuery<Chains> typedQuery =
                    em.createNamedQuery("Chains.findByName", Chains.class);
        typedQuery.setParameter("name", name);    
        // Throws NoResultException when no chain has this name.
        return typedQuery.getSingleResult();
        
    }

    public Chains findByNickName(String nickname) {
        TypedQuery<Chains> typedQuery =
                    em.createNamedQuery("Chains.findByNickname", Chains.class);
        typedQuery.setParameter("nickname", nickname);    
        return typedQuery.getSingleResult();
    }

    
}
