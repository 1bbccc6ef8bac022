package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.SistemicImpactReportData;
import cl.cgs.engine.jpa.SistemicImpactReportProcessor;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Clase controller de los reportes de impacto sistémico
 *
 */
@Stateless
@LocalBean
public class SistemicImpactReportController {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public SistemicImpactReportController() {

    }

    /**
     * The processor with that id, or null when there is none.
     */
    public SistemicImpactReportProcessor findProcessorById(int sirpId) {
        // em.find may return an instance already managed in this persistence context without
        // querying the database.
        return em.find(SistemicImpactReportProcessor.class, sirpId);
    }

    /**
     * Persists the data rows of a report in the caller's transaction, one after the other.
     */
    public void persistDataBatch(List<SistemicImpactReportData> sistemicImpactReportDataList) {
        // A null list throws NullPointerException and an empty one persists nothing. Inserts run
        // at flush or commit.
        for (SistemicImpactReportData sistemicImpactReportData : sistemicImpactReportDataList) {
            em.persist(sistemicImpactReportData);
        }
    }
}
