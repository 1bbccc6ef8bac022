/*
 * Resolves one report-type entity by name or by numeric id, through named queries on the injected
 * entity manager; both lookups expect exactly one row.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.ReportsType;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de tipos de reporte
 * 
 *
 */
@Stateless
@LocalBean
public class ReportsTypeController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;    
    
    
    public ReportsTypeController(){
        
    }
    
    public ReportsType findByName(String reportName) {
        TypedQuery<ReportsType> typedQuery =
                em.createNamedQuery("ReportsType.findByName", ReportsType.class);
                typedQuery.setParameter("name", reportName);
                // Throws NoResultException for an unknown name and NonUniqueResultException when
                // several types share it.
                return typedQuery.getSingleResult();
        
    }
    
    public ReportsType findByIdReportType(int idReportType) {
        TypedQuery<ReportsType> typedQuery =
                em.createNamedQuery("ReportsType.findByIdReportType", ReportsType.class);
                typedQuery.setParameter("idReportType", idReportType);
                // An unknown id also throws NoResultException, so this method never returns null.
                return typedQuery.getSingleResult();
        
    } 

}
