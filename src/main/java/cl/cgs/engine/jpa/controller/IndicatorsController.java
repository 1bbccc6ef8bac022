/*
 * Lists the indicator entities for one subsystem, indicator type and report within a date window,
 * through a single named query on the injected entity manager.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;

import java.util.Date;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de indicadores
 * 
 *
 */
@Stateless
@LocalBean
public class IndicatorsController {
        
        @PersistenceContext(unitName = "lib-engine-jpa-PU")
        EntityManager em;
        
        public IndicatorsController(){
            
        }
        
        public List<Indicators> findBySsIdReportFromTo(Subsystems ss, Date from, Date to, IndicatorsType indicatorsType, Reports idReport) {
            TypedQuery<Indicators> typedQuery =
                    em.createNamedQuery("Indicators.findIndicatorBySsIdReportFromTo", Indicators.class);
                    // Subsystem, indicator type and report are bound as entity objects. Each
                    // parameter name must match one declared in
                    // Indicators.findIndicatorBySsIdReportFromTo, or setParameter throws
                    // IllegalArgumentException.
                    typedQuery.setParameter("idSubsystem", ss);
                    typedQuery.setParameter("idIndicatorType",indicatorsType);
                    typedQuery.setParameter("desde", from);
                    typedQuery.setParameter("hasta", to);
                    typedQuery.setParameter("idReport", idReport);
            // No match gives an empty list rather than an exception.
            return typedQuery.getResultList();
        }



    
}
