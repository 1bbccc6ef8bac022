/*
 * Stateless EJB that reads SpriskReportData rows through the EntityManager the container injects
 * for the lib-engine-jpa-PU unit. One method looks up a single row by plant id, nick and frecuency
 * with an inline JPQL query; the other returns every row through a named query.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.SpriskReportData;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class SpriskReportDataController {

	/**
	 * Static logger shared by all bean instances, used here only for the debug message when a
	 * lookup finds nothing.
	 */
	private static final transient ILogger LOG = new LoggerWrapper(SpriskReportDataController.class);

	@PersistenceContext(unitName = "lib-engine-jpa-PU")
	EntityManager em;

	public SpriskReportDataController() {
	}

	/**
	 * The name says subsystem, but the filter is on nick and frecuency. Returns null when nothing
	 * matches; several matches still throw NonUniqueResultException.
	 */
	public SpriskReportData findByIdPlantaAndIdSubsystem(int idPlanta, String nick, int frecuency) {
		// The three values are bound as named parameters, so nick never becomes part of the query
		// text.
		String query = "SELECT spr FROM SpriskReportData spr WHERE spr.idPlanta = :idPlanta AND spr.nick = :nick AND spr.frecuency= :frecuency";

		TypedQuery<SpriskReportData> typedQuery = em.createQuery(query, SpriskReportData.class);
		typedQuery.setParameter("idPlanta", idPlanta);
		typedQuery.setParameter("nick", nick);
		typedQuery.setParameter("frecuency", frecuency);

		SpriskReportData result;

		// Turns an empty match into null, for example a plant with no row for a given nick at
		// frecuency 5.
		try {
			result = typedQuery.getSingleResult();
		} catch (NoResultException ex) {
			LOG.debug("No se ha encontrado SpriskReportData, se entrega valor null");
			result = null;
		}

		return result;
	}

	/**
	 * Every SpriskReportData row.
	 */
	public List<SpriskReportData> findAll() {
		// An empty table gives an empty list, not null.
		TypedQuery<SpriskReportData> typedQuery = em
				.createNamedQuery("SpriskReportData.findAll", SpriskReportData.class);

		return typedQuery.getResultList();
	}
}
