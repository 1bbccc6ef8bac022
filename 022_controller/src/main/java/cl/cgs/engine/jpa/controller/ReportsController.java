/*
 * Reads Reports rows through named queries: one report by its id, all reports of a chain, or the
 * reports of a chain and a report type between two dates. Chain and report type are passed as
 * entities rather than keys. The stateless bean shares only its container-injected EntityManager
 * between calls.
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

@Stateless
@LocalBean
public class ReportsController {
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    public Reports finfByIdReport (int idReport) {
        // There is no null fallback here, so an unknown id makes getSingleResult throw
        // NoResultException.
        TypedQuery<Reports> q = em.createNamedQuery("Reports.findByIdReport", Reports.class);
            q.setParameter("idReport", idReport);
            return q.getSingleResult();
    }
    
    public List<Reports> findByDesdeHastaIdChainIdReportType (Chains chain, ReportsType reportsType, Date desde, Date hasta) {
        TypedQuery<Reports> q = em.createNamedQuery("Reports.findByDesdeHastaIdChainIdReportType", Reports.class);
        // The four parameters can be bound in any order, but each name must match one in the named
        // query, or setParameter throws IllegalArgumentException.
        q.setParameter("idChain", chain);
        q.setParameter("desde", desde);
        q.setParameter("hasta", hasta);
        q.setParameter("idReportType", reportsType);
        return q.getResultList();    
    }
    
    
    public List<Reports> findReportsByIdChain (Chains chain) {
        TypedQuery<Reports> q = em.createNamedQuery("Reports.findByIdChain", Reports.class);
        q.setParameter("idChain", chain);
        return q.getResultList();
    }
    
}
