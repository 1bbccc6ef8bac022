/*
 * Looks up indicator-type entities in the lib-engine-jpa-PU persistence unit through two named
 * queries, one keyed by name and one keyed by numeric id. The container injects the entity
 * manager, and each method builds a query, binds one parameter and expects exactly one row.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.IndicatorsType;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de tipos de indicadores
 * 
 *
 */
@Stateless
@LocalBean
public class IndicatorsTypeController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    public IndicatorsTypeController(){
        
    }    
    
    public IndicatorsType findByName(String name) {
        TypedQuery<IndicatorsType> typedQuery =
                em.createNamedQuery("IndicatorsType.findByName", IndicatorsType.class);
                typedQuery.setParameter("name", name);
                // getSingleResult throws NoResultException when no type has this name and
                // NonUniqueResultException when several do, so callers must handle both.
                return (IndicatorsType) typedQuery.getSingleResult();
    }

    public IndicatorsType findByIndicatorType(int idIndicatorType) {
        TypedQuery<IndicatorsType> typedQuery =
                em.createNamedQuery("IndicatorsType.findByIdIndicatorType", IndicatorsType.class);
                typedQuery.setParameter("idIndicatorType", idIndicatorType);
                return (IndicatorsType) typedQuery.getSingleResult();   
    }

    
    
}
