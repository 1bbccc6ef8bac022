/*
 * Resolves one metric entity by its code through a named query on the injected entity manager.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Metricas;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de metricas
 * 
 */
@Stateless
@LocalBean
public class MetricasController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;   
    
    /**
     * The empty public no-argument constructor lets the EJB container create the stateless bean.
     */
    public MetricasController(){       
    }


    public Metricas findByCode(String metric) {
        TypedQuery<Metricas> typedQuery =
                em.createNamedQuery("Metricas.findByCode", Metricas.class);
                typedQuery.setParameter("code", metric);
                // A missing or duplicated code throws.
                return typedQuery.getSingleResult();       
    }
}
