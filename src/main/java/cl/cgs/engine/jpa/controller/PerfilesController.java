/*
 * Loads a profile entity by primary key through the injected entity manager.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Perfiles;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Clase controller de perfiles
 * 
 *
 */
@Stateless
@LocalBean
public class PerfilesController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;   
    
    public PerfilesController(){
        
    }    
    public Perfiles find(int idPerfil) {
        // Returns null rather than throwing when no profile has this id.
        return em.find(Perfiles.class, idPerfil);
        
    }
    
}
