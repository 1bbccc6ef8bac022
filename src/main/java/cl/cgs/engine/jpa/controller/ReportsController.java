/*
 * Queries Reports in four ways: by id, by chain, by chain and report type over a date range, and
 * by chain for automatic reports generated in the current calendar year. Each method builds a
 * TypedQuery on the container-injected EntityManager, binds entity or date parameters, and returns
 * the provider's result.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class ReportsController {
	private static final transient LoggerWrapper LOG = new LoggerWrapper(ReportsController.class);

	@PersistenceContext(unitName = "lib-engine-jpa-PU")
	EntityManager em;

	public ReportsController() {
	}

	/**
	 * Throws NoResultException, instead of returning null, when no report has this id.
	 */
	public Reports finfByIdReport(int idReport) {

		TypedQuery<Reports> typedQuery = em.createNamedQuery("Reports.findByIdReport", Reports.class);
		typedQuery.setParameter("idReport", idReport);

		return typedQuery.getSingleResult();
	}

	/**
	 * The chain and the report type are bound as entities; the named query decides how desde and
	 * hasta bound the range.
	 */
	public List<Reports> findByDesdeHastaIdChainIdReportType(Chains chain, ReportsType reportsType, Date desde,
			Date hasta) {

		TypedQuery<Reports> typedQuery = em.createNamedQuery("Reports.findByDesdeHastaIdChainIdReportType",
				Reports.class);
		typedQuery.setParameter("idChain", chain);
		typedQuery.setParameter("desde", desde);
		typedQuery.setParameter("hasta", hasta);
		typedQuery.setParameter("idReportType", reportsType);

		return typedQuery.getResultList();

	}

	public List<Reports> findReportsByIdChain(Chains chain) {

		TypedQuery<Reports> typedQuery = em.createNamedQuery("Reports.findByIdChain", Reports.class);
		typedQuery.setParameter("idChain", chain);

		return typedQuery.getResultList();

	}

	/**
	 * Builds the year's bounds from the current time in the default time zone and locale. Calendar
	 * resolves its fields only at getTime, so setting day 1 before setting January still gives the
	 * first of January.
	 */
	public List<Reports> findReportsByIdChainIsAutomaticInPresentYear(Chains chain) {
		

		  // Obtén la fecha actual
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1); // Establece el día al primero del mes
        calendar.set(Calendar.MONTH, Calendar.JANUARY); // Establece el mes al primero (enero)
        calendar.set(Calendar.HOUR_OF_DAY, 0); // Establece la hora del día a las 00:00:00
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    Date from=calendar.getTime();        
    LOG.info("Inicio de consulta: "+from);
    
    // Reusing the same calendar keeps the current year, so this gives 31 December at 23:59:59.999.
    // Because BETWEEN is inclusive, the range covers every millisecond of the year.
    calendar.set(Calendar.DAY_OF_MONTH, 31); // Establece el día al 31 del mes
    calendar.set(Calendar.MONTH, Calendar.DECEMBER); // Establece el mes al último (diciembre)
    calendar.set(Calendar.HOUR_OF_DAY, 23); // Establece la hora del día al último segundo del día
    calendar.set(Calendar.MINUTE, 59);
    calendar.set(Calendar.SECOND, 59);
    calendar.set(Calendar.MILLISECOND, 999);
        Date to =calendar.getTime();
        
	        LOG.info("Fin de consulta: "+to.toString());
		 // Crear una consulta utilizando JPQL
	
        TypedQuery<Reports> query = em.createQuery(
				"SELECT r FROM Reports r WHERE r.idChain = "
                + ":idChain AND r.automatico = '1' AND r.generatedDate BETWEEN :fromDate AND :toDate",
				Reports.class);

		 // Establecer los parámetros de la consulta
		query.setParameter("idChain", chain);
		query.setParameter("fromDate", from);
		query.setParameter("toDate", to);

		// getResultList is called twice, so the query runs once for the logged count and again for
		// the returned list.
		LOG.info("Reportes encontrados: "+query.getResultList().size());
		return query.getResultList();
		
		

	}
	
	

}
