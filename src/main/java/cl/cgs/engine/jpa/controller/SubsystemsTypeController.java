/*
 * Loads a subsystem-type entity by primary key through the container-injected entity manager.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.SubsystemsType;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Clase controller de tipo de subsistemas
 * 
 *
 */
@Stateless
@LocalBean
public class SubsystemsTypeController {
    
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;  
    
    public SubsystemsTypeController(){
        
    }
    
    public SubsystemsType find(int idNodo) {
        // em.find returns null when no subsystem type has this id.
        return em.find(SubsystemsType.class, idNodo);                 
    }
    
    
    
    
}
