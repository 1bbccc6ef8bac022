/*
 * Reads report entities through named queries on the injected entity manager. One method returns a
 * single report by id, and the other returns a list filtered by chain, report type and a date
 * window.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;

import java.util.Date;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de reportes
 * 
 *
 */
@Stateless
@LocalBean
public class ReportsController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
   
    
    public ReportsController(){
        
    }

    public Reports finfByIdReport(int idReport) {
        TypedQuery<Reports> typedQuery =
                em.createNamedQuery("Reports.findByIdReport", Reports.class);
                        typedQuery.setParameter("idReport", idReport);
                        // Throws NoResultException when no report has this id, instead of
                        // returning null.
                        return (Reports) typedQuery.getSingleResult();
    }
    public List<Reports> findByDesdeHastaIdChainIdReportType(Chains chain, ReportsType reportsType, Date desde, Date hasta) {
        TypedQuery<Reports> typedQuery =
                em.createNamedQuery("Reports.findByDesdeHastaIdChainIdReportType", Reports.class);
                // Chain and report type are bound as entity objects rather than ids, while desde
                // and hasta are bound as the given Date values; the named query decides how those
                // bounds are compared, and no match gives an empty list.
                typedQuery.setParameter("idChain", chain);
                typedQuery.setParameter("desde", desde);
                typedQuery.setParameter("hasta", hasta);
                typedQuery.setParameter("idReportType", reportsType);

                return typedQuery.getResultList();
    }

    
}
